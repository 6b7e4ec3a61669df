/*
 * A patch whose shape is a general path, kept in a field so clone can copy both the geometry and
 * the style into a separate path object.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.PatchImpl;

import java.awt.geom.GeneralPath;

public class GobPath extends PatchImpl {


	private static final long serialVersionUID = 6808614970360264741L;
	// ------
	// FIELDS
	// ------
	protected GeneralPath path;
	
	// -----
	// CTORS
	// -----
	public GobPath(GeneralPath path) {
		super(path);
		this.path = path;
	}
	
	// ------------
	// GRAPHICALOBJECT API
	// ------------
	public Object clone() {
		GobPath p = new GobPath((GeneralPath)path.clone());
		p.setStyle(getStyle());
		return p;
	}
	
}
