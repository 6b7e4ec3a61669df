/*
 * A diagram item for a line that forwards each geometric query to the GobLine it was built with,
 * the same object it also hands to DiagramItem.
 */
package lorvonor.editor.shared.items;

import java.awt.geom.Point2D;

public class LineItem extends DiagramItem {

	private static final long serialVersionUID = -6931046115123126029L;
	// ------
	// FIELDS
	// ------
	private transient GobLine line;

	// -----
	// CTORS
	// -----
	public LineItem(Integer aUniqueID, GobLine line) {
		super(aUniqueID, line);
		// The field is transient, so it is left out of the serialized form; only this constructor
		// sets it.
		this.line = line;
	}

	public double length() {
		return line.length();
	}

	public Point2D getStartPoint2D() {
		return line.getStartPoint2D();

	}

	public Point2D getEndPoint2D() {
		return line.getEndPoint2D();

	}

	public Point2D getLeftPoint2D() {
		return line.getLeftPoint2D();

	}

	public Point2D getRightPoint2D() {
		return line.getRightPoint2D();
	}

	public boolean contains(Point2D point) {
		return line.contains(point);

	}

	public double getAngle() {
		return line.getAngle();

	}
}
