/*
 * A diagram item that keeps its GobPath in a transient field while also passing it to DiagramItem.
 */
package lorvonor.editor.shared.items;

public class PathItem extends DiagramItem {

	private static final long serialVersionUID = -2344842358834624110L;
	protected transient GobPath path;

	public PathItem(Integer aUniqueID, GobPath path) {
		super(aUniqueID, path);
		this.path = path;
	}

}
