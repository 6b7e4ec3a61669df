/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.awt.geom;

import java.awt.geom.Line2D;

/**
 * Geometry helpers.
 */
public class GeomLib {

	/**
	 * The shortest distance between the two polylines given by the points of the polygons; a
	 * polygon of one point counts as that point.
	 */
	public static double minDistance(Polygon2D a, Polygon2D b) {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < Math.max(1, a.npoints - 1); i++) {
			Line2D segA = segment(a, i);
			for (int j = 0; j < Math.max(1, b.npoints - 1); j++) {
				Line2D segB = segment(b, j);
				if (segA.intersectsLine(segB)) {
					return 0;
				}
				min = Math.min(min, Math.min(
						Math.min(segA.ptSegDist(segB.getP1()), segA.ptSegDist(segB.getP2())),
						Math.min(segB.ptSegDist(segA.getP1()), segB.ptSegDist(segA.getP2()))));
			}
		}
		return min;
	}

	private static Line2D segment(Polygon2D p, int i) {
		int j = Math.min(i + 1, p.npoints - 1);
		return new Line2D.Double(p.xpoints[i], p.ypoints[i], p.xpoints[j], p.ypoints[j]);
	}
}
