/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.stroke;

import edu.berkeley.guir.lib.awt.geom.Polygon2D;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The points of a stroke, each with the time in milliseconds at which it was drawn.
 */
public class TimedPolygon2D extends Polygon2D implements Serializable {

	private static final long serialVersionUID = -3140640735325436375L;

	public long[] times = new long[8];

	public void addPoint(double x, double y, long time) {
		addPoint(x, y);
		if (npoints > times.length) {
			times = Arrays.copyOf(times, xpoints.length);
		}
		times[npoints - 1] = time;
	}
}
