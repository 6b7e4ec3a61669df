/*
 * A graphical object drawn as an ellipse outline: the constructor makes the ellipse its bounding
 * shape, and defaultRender strokes that same ellipse.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectImpl;

import java.awt.geom.Ellipse2D;

public class GobEllipse extends GraphicalObjectImpl
{

	private static final long serialVersionUID = -221782852032835974L;
	// ------
	// FIELDS
	// ------
	protected Ellipse2D ellipse;
	
	// -----
	// CTORS
	// -----
	public GobEllipse(Ellipse2D el) {
		super();
		ellipse = el;
		// 11: local coordinate system
		setBoundingPoints2D(11, el);
	}
	
	
	protected void defaultRender(SatinGraphics g) {
		// paint the shape with the Style's PaintMode and StrokeMode
		g.draw(ellipse);
	}
	
	public Object clone() {
		// Cloning the ellipse keeps the copy's geometry separate; style is copied afterwards
		// because the constructor sets none.
		GobEllipse e = new GobEllipse((Ellipse2D)ellipse.clone());
		e.setStyle(getStyle());
		return e;
	}
	
	

}
