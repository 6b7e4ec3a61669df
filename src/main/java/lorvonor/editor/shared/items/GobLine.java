/*
 * A patch built on one line segment that adds length, endpoint and angle queries, all computed
 * from the stored Line2D. Left and right are chosen by x coordinate, and getAngle measures from
 * the left end to the right end.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.PatchImpl;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class GobLine extends PatchImpl
{
	private static final long serialVersionUID = 1837407502331031138L;
	// ------
	// FIELDS
	// ------
	protected Line2D line;
	
	// -----
	// CTORS
	// -----
	public GobLine(Line2D line) {
		super(line);
		this.line = line;
	}
	
	private void setBound(){
		// 11: local coordinate system
		setBoundingPoints2D(11, line);
	}
	
	// -------
	// METHODS
	// -------
	/**
	 * returns the length of the line
	 */
	public double length(){
		// Euclidean distance between the endpoints: (0,0) to (3,4) gives 5.
		return Math.sqrt(Math.pow(line.getX1() - line.getX2(), 2) + 
				Math.pow(line.getY1() - line.getY2(), 2));
	}
	
	public Point2D getStartPoint2D(){
		return line.getP1();
	}
	
	public Point2D getEndPoint2D(){
		return line.getP2();
	}
	
	public Point2D getLeftPoint2D(){
		// When both x values are equal, P1 counts as left and getRightPoint2D returns P2.
		return (line.getX1() <= line.getX2()) ? line.getP1() : line.getP2();
	}
	
	public Point2D getRightPoint2D(){
		return (line.getX1() <= line.getX2()) ? line.getP2() : line.getP1();
	}
	
	/**
	 * determines whether the given point lies within the line's bounding box
	 */
	public boolean contains(Point2D point){
		// A point off the segment but inside its box still passes: (4,0) for the line (0,0)-(4,4)
		// returns true.
		return line.getBounds2D().contains(point);
	}
	
	public double getAngle(){
		Point2D left = (line.getX1() <= line.getX2())? line.getP1(): line.getP2();
		Point2D right = (line.getX1() <= line.getX2())? line.getP2(): line.getP1();
		// asin of rise over length gives radians in -π/2..π/2: (0,0)-(3,4) gives asin(0.8) ≈
		// 0.927, and a zero-length line divides 0 by 0 and yields NaN.
		return Math.asin((right.getY() - left.getY()) / length());
	}
	
	
	// ------------
	// GRAPHICALOBJECT API
	// ------------
	public Object clone() {
		GobLine l = new GobLine((Line2D)line.clone());
		l.setStyle(getStyle());
		return l;
	}
	
	
}
