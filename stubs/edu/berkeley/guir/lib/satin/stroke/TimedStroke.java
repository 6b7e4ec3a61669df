/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.stroke;

import edu.berkeley.guir.lib.awt.geom.Polygon2D;
import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectImpl;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A stroke drawn with the pen or mouse: a polyline of timed points, painted as an open line.
 * Its points are kept with their top-left corner at the local origin; the transform carries the
 * offset.
 */
public class TimedStroke extends GraphicalObjectImpl {

	/** The points, in local coordinates. */
	public TimedPolygon2D poly;

	/**
	 * An empty stroke; points are added while it is drawn.
	 */
	public TimedStroke() {
		this(new TimedPolygon2D());
	}

	/**
	 * A stroke through the given points, which it keeps.
	 */
	public TimedStroke(TimedPolygon2D aPoly) {
		poly = aPoly;
		setHasClosedBoundingPoints(false);
		Rectangle2D bounds = poly.getBounds2D();
		shift(-bounds.getX(), -bounds.getY());
		setTransform(AffineTransform.getTranslateInstance(bounds.getX(), bounds.getY()));
	}

	/**
	 * Adds a point given in the parent's frame, drawn at the given time.
	 */
	public void addPoint(double x, double y, long time) {
		Point2D local = getInverseTransform(11).transform(new Point2D.Double(x, y), null);
		poly.addPoint(local.getX(), local.getY(), time);
		boolean first = poly.npoints == 1;
		double dx = first ? local.getX() : Math.min(0, local.getX());
		double dy = first ? local.getY() : Math.min(0, local.getY());
		if (dx != 0 || dy != 0) {
			shift(-dx, -dy);
			applyTransform(AffineTransform.getTranslateInstance(dx, dy));
		}
		updateOutline();
	}

	private void shift(double dx, double dy) {
		for (int i = 0; i < poly.npoints; i++) {
			poly.xpoints[i] += dx;
			poly.ypoints[i] += dy;
		}
		updateOutline();
	}

	private void updateOutline() {
		GeneralPath outline = new GeneralPath();
		for (int i = 0; i < poly.npoints; i++) {
			if (i == 0) {
				outline.moveTo(poly.xpoints[i], poly.ypoints[i]);
			} else {
				outline.lineTo(poly.xpoints[i], poly.ypoints[i]);
			}
		}
		setOutline(outline);
	}

	protected void defaultRender(SatinGraphics g) {
		g.draw(getOutlineRef());
	}

	private Point2D point(int cdsys, int i) {
		return getTransform(cdsys).transform(poly.getPoint(i), null);
	}

	public Point2D getStartPoint2D(int cdsys) {
		return point(cdsys, 0);
	}

	public Point2D getEndPoint2D(int cdsys) {
		return point(cdsys, poly.npoints - 1);
	}

	/**
	 * The length of the polyline in the given system.
	 */
	public double getLength2D(int cdsys) {
		Polygon2D p = getPolygon2D(cdsys);
		double length = 0;
		for (int i = 1; i < p.npoints; i++) {
			length += p.getPoint(i - 1).distance(p.getPoint(i));
		}
		return length;
	}

	public long getStartTime() {
		return poly.times[0];
	}

	public long getEndTime() {
		return poly.times[poly.npoints - 1];
	}

	/**
	 * The points in the given system, as a polyline.
	 */
	public Polygon2D getPolygon2D(int cdsys) {
		Polygon2D result = new Polygon2D();
		AffineTransform tx = getTransform(cdsys);
		for (int i = 0; i < poly.npoints; i++) {
			Point2D p = tx.transform(poly.getPoint(i), null);
			result.addPoint(p.getX(), p.getY());
		}
		return result;
	}

	/**
	 * The part of the stroke between the two fractions of its length, 0 the start and 1 the
	 * end, as a new stroke in this stroke's parent frame.
	 */
	public TimedStroke getSubstroke(double start, double end) {
		double total = getLength2D(11);
		TimedPolygon2D sub = new TimedPolygon2D();
		double walked = 0;
		for (int i = 0; i < poly.npoints; i++) {
			if (i > 0) {
				walked += point(11, i - 1).distance(point(11, i));
			}
			double fraction = (total == 0) ? 0 : walked / total;
			if (fraction >= start && fraction <= end) {
				Point2D p = point(11, i);
				sub.addPoint(p.getX(), p.getY(), poly.times[i]);
			}
		}
		return new TimedStroke(sub);
	}

	/**
	 * A stroke through the same points with the same style, lying where this stroke's points
	 * are in local coordinates.
	 */
	public Object clone() {
		TimedPolygon2D copy = new TimedPolygon2D();
		for (int i = 0; i < poly.npoints; i++) {
			copy.addPoint(poly.xpoints[i], poly.ypoints[i], poly.times[i]);
		}
		TimedStroke stroke = new TimedStroke(copy);
		stroke.setStyle(getStyleRef());
		return stroke;
	}
}
