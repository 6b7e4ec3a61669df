/*
 * A SATIN patch shaped by a general path and tagged with an arrow type string, meant to be one of
 * the six names declared below, though the constructor does not check it. clone copies the path,
 * the type and the style into a new arrow.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.PatchImpl;

import java.awt.geom.GeneralPath;

public class GobArrow extends PatchImpl
{

	private static final long serialVersionUID = -3106911187809458065L;
	public static final String DOUBLE_WEAK_ARROW = "double_weak_arrow";
	public static final String LEFT_WEAK_ARROW = "left_weak_arrow";
	public static final String RIGHT_WEAK_ARROW = "right_weak_arrow";
	public static final String DOUBLE_STRONG_ARROW = "double_strong_arrow";
	public static final String LEFT_STRONG_ARROW = "left_strong_arrow";
	public static final String RIGHT_STRONG_ARROW = "right_strong_arrow";
	
	
	
	
	// ------
	// FIELDS
	// ------
	protected GeneralPath path;
	protected String type;
	
	// -----
	// CTORS
	// -----
	public GobArrow(GeneralPath path, String type) {
		super(path);
		this.path = path;
		this.type = type;
	}
	
	public String getType() { return type; }
	
	// ------------
	// GRAPHICALOBJECT API
	// ------------
	public Object clone() {
		// The path is cloned so the copy's geometry is a separate object; the style is set after
		// construction because the constructor takes none.
		GobArrow a = new GobArrow((GeneralPath)path.clone(), new String(type));
		a.setStyle(getStyle());
		return a;
	}
	
	
}
