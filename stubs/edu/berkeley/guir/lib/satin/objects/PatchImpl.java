/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A graphical object that is painted as its outline, filled when the outline is closed.
 */
public class PatchImpl extends GraphicalObjectImpl {

	/**
	 * The patch lies where the shape is: its outline keeps the shape's top-left corner at the
	 * local origin, and the transform carries the offset.
	 */
	public PatchImpl(Shape s) {
		Rectangle2D bounds = s.getBounds2D();
		setTransform(AffineTransform.getTranslateInstance(bounds.getX(), bounds.getY()));
		setBoundingPoints2D(11, s);
	}

	protected void defaultRender(SatinGraphics g) {
		g.draw(getOutlineRef());
	}
}
