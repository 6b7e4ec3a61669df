/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.Serializable;

/**
 * How a graphical object is painted: outlines in the draw colour with the draw transparency
 * (1 opaque, 0 invisible), line width and dashes; closed outlines filled with the fill colour
 * (none when null); text in the font colour.
 */
public class Style implements Serializable, Cloneable {

	private static final long serialVersionUID = -6129406183744539717L;

	private Color drawColor = Color.BLACK;
	private Color fillColor = null;
	private Color fontColor = Color.BLACK;
	private float drawTransparency = 1.0f;
	private float lineWidth = 1.0f;
	private float[] dashArray = null;
	private float dashPhase = 0.0f;

	public Color getDrawColor() {
		return drawColor;
	}

	public void setDrawColor(Color c) {
		drawColor = c;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color c) {
		fontColor = c;
	}

	public float getDrawTransparency() {
		return drawTransparency;
	}

	public void setDrawTransparency(float alpha) {
		drawTransparency = alpha;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float[] getDashArray() {
		return dashArray == null ? null : dashArray.clone();
	}

	public void setDashArray(float[] dashes) {
		dashArray = dashes == null ? null : dashes.clone();
	}

	public void setDashPhase(float phase) {
		dashPhase = phase;
	}

	/**
	 * Takes the line width and the dashes of the given stroke.
	 */
	public void setDrawStroke(BasicStroke stroke) {
		lineWidth = stroke.getLineWidth();
		setDashArray(stroke.getDashArray());
		dashPhase = stroke.getDashPhase();
	}

	public BasicStroke getDrawStroke() {
		if (dashArray == null) {
			return new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		}
		return new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10.0f,
				dashArray, dashPhase);
	}

	public Object clone() {
		try {
			Style copy = (Style) super.clone();
			copy.setDashArray(dashArray);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
