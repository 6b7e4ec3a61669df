/*
 * Wraps a GobEllipse as a diagram item and keeps a typed reference to it.
 */
package lorvonor.editor.shared.items;

/**
 * An ellipse item
 *
 * 
 */
public class EllipseItem extends DiagramItem
{
	private static final long serialVersionUID = -8213300150434606344L;

	protected transient GobEllipse ellipse;

	public EllipseItem(Integer aUniqueID, GobEllipse ellipse)
	{
		super(aUniqueID, ellipse);
		this.ellipse=ellipse;
	}


	
}
