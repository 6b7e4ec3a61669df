/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.graphics;

import edu.berkeley.guir.lib.satin.objects.Style;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * What graphical objects paint with: a Graphics2D and the style of the object being painted.
 */
public class SatinGraphics {

	private final Graphics2D g;
	private Style style = new Style();
	private boolean fillClosed = true;
	private float alpha = 1.0f;

	public SatinGraphics(Graphics2D g) {
		this.g = g;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	public Graphics2D getGraphics2D() {
		return g;
	}

	public Style getStyle() {
		return style;
	}

	/**
	 * The opacity that everything painted next is multiplied with, as groups set it.
	 */
	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float anAlpha) {
		alpha = anAlpha;
	}

	/**
	 * Sets the composite for painting with the given transparency of the style, and returns the
	 * one it replaces.
	 */
	public Composite applyTransparency(float transparency) {
		Composite before = g.getComposite();
		g.setComposite(AlphaComposite.SrcOver.derive(clamp(alpha * transparency)));
		return before;
	}

	/**
	 * Sets the style the next shapes are painted with, and whether closed ones may be filled.
	 */
	public void setStyle(Style aStyle, boolean mayFill) {
		style = aStyle;
		fillClosed = mayFill;
	}

	/**
	 * Paints the shape with the style: fills it when it is closed and the style has a fill
	 * colour, then draws its outline.
	 */
	public void draw(Shape s) {
		Composite before = applyTransparency(style.getDrawTransparency());
		if (fillClosed && style.getFillColor() != null && isClosed(s)) {
			g.setColor(style.getFillColor());
			g.fill(s);
		}
		Color draw = style.getDrawColor();
		if (draw != null) {
			g.setColor(draw);
			g.setStroke(style.getDrawStroke());
			g.draw(s);
		}
		g.setComposite(before);
	}

	private static float clamp(float alpha) {
		return Math.max(0.0f, Math.min(1.0f, alpha));
	}

	/**
	 * A shape is closed when its path closes a subpath, or when it ends on a point it passed
	 * earlier, as an arrowhead drawn back to its tip does.
	 */
	static boolean isClosed(Shape s) {
		PathIterator it = s.getPathIterator(null);
		double[] c = new double[6];
		List points = new ArrayList();
		while (!it.isDone()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_CLOSE) {
				return true;
			}
			points.add(new Point2D.Double(c[0], c[1]));
			it.next();
		}
		int n = points.size();
		for (int i = 0; i < n - 2; i++) {
			if (points.get(i).equals(points.get(n - 1))) {
				return true;
			}
		}
		return false;
	}
}
