/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * A line of text in the font colour, its top-left corner at the local origin.
 */
public class GObText extends GraphicalObjectImpl {

	private static final Font FONT = new Font("SansSerif", Font.PLAIN, 12);

	private final String text;

	public GObText(String aText) {
		text = aText;
		Rectangle2D bounds = FONT.getStringBounds(text, new FontRenderContext(null, true, true));
		setBoundingPoints2D(11, new Rectangle2D.Double(0, 0, bounds.getWidth(), bounds.getHeight()));
	}

	protected void defaultRender(SatinGraphics g) {
		Graphics2D g2 = g.getGraphics2D();
		Composite before = g.applyTransparency(g.getStyle().getDrawTransparency());
		g2.setFont(FONT);
		g2.setColor(g.getStyle().getFontColor());
		g2.drawString(text, 0, g2.getFontMetrics().getAscent());
		g2.setComposite(before);
	}
}
