/*
 * Paints a one-pixel gray ellipse touching the edges of the given area, with a one-pixel inset on
 * every side.
 */
package lorvonor.ui.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border that draws an ellipse inside the component's bounds.
 */
public class EllypticalBorder extends AbstractBorder {

	private static final long serialVersionUID = 6305133962512103398L;

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color before = g.getColor();
		g.setColor(Color.GRAY);
		// Width and height less one, because drawOval covers one pixel more than its size.
		g.drawOval(x, y, width - 1, height - 1);
		g.setColor(before);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}
}
