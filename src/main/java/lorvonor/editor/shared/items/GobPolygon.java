/*
 * A patch whose outline is a general path treated as a polygon; clone copies that path and the
 * style, so the copy's outline is a separate object.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.PatchImpl;

import java.awt.geom.GeneralPath;

public class GobPolygon extends PatchImpl {


	private static final long serialVersionUID = 4347173534748731512L;
	// ------
	// FIELDS
	// ------
	protected GeneralPath polygon;
	
	// -----
	// CTORS
	// -----
	public GobPolygon(GeneralPath polygon) {
		super(polygon);
		this.polygon = polygon;
	}
	
	// ------------
	// GRAPHICALOBJECT API
	// ------------
	public Object clone() {
		GobPolygon p = new GobPolygon((GeneralPath)polygon.clone());
		p.setStyle(getStyle());
		return p;
	}
	
}
