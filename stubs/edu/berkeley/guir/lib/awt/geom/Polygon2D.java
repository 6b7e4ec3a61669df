/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.awt.geom;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Arrays;

/**
 * A polygon with double coordinates. As a Shape it is closed; as a sequence of points it may
 * stand for an open polyline such as a stroke.
 */
public class Polygon2D implements Shape, Serializable {

	private static final long serialVersionUID = 7217468209934361466L;

	public int npoints;
	public double[] xpoints = new double[8];
	public double[] ypoints = new double[8];

	public void addPoint(double x, double y) {
		if (npoints == xpoints.length) {
			xpoints = Arrays.copyOf(xpoints, npoints * 2);
			ypoints = Arrays.copyOf(ypoints, npoints * 2);
		}
		xpoints[npoints] = x;
		ypoints[npoints] = y;
		npoints++;
	}

	public Point2D getPoint(int i) {
		return new Point2D.Double(xpoints[i], ypoints[i]);
	}

	private Path2D toPath() {
		Path2D.Double path = new Path2D.Double();
		for (int i = 0; i < npoints; i++) {
			if (i == 0) {
				path.moveTo(xpoints[i], ypoints[i]);
			} else {
				path.lineTo(xpoints[i], ypoints[i]);
			}
		}
		if (npoints > 0) {
			path.closePath();
		}
		return path;
	}

	public Rectangle getBounds() {
		return getBounds2D().getBounds();
	}

	public Rectangle2D getBounds2D() {
		if (npoints == 0) {
			return new Rectangle2D.Double();
		}
		double minX = xpoints[0], maxX = xpoints[0], minY = ypoints[0], maxY = ypoints[0];
		for (int i = 1; i < npoints; i++) {
			minX = Math.min(minX, xpoints[i]);
			maxX = Math.max(maxX, xpoints[i]);
			minY = Math.min(minY, ypoints[i]);
			maxY = Math.max(maxY, ypoints[i]);
		}
		return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
	}

	public boolean contains(double x, double y) {
		return toPath().contains(x, y);
	}

	public boolean contains(Point2D p) {
		return toPath().contains(p);
	}

	public boolean intersects(double x, double y, double w, double h) {
		return toPath().intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r) {
		return toPath().intersects(r);
	}

	public boolean contains(double x, double y, double w, double h) {
		return toPath().contains(x, y, w, h);
	}

	public boolean contains(Rectangle2D r) {
		return toPath().contains(r);
	}

	public PathIterator getPathIterator(AffineTransform at) {
		return toPath().getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return toPath().getPathIterator(at, flatness);
	}
}
