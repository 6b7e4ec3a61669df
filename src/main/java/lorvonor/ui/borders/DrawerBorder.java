/*
 * Paints a gray frame with rounded corners as nested outlines, one per unit of thickness, and
 * reserves insets two pixels wider than the thickness on each side.
 */
package lorvonor.ui.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * The frame of a drawer: a gray line of the given thickness with rounded corners.
 */
public class DrawerBorder extends AbstractBorder {

	private static final long serialVersionUID = -3818658393818519853L;

	private final int thickness;

	public DrawerBorder(int aThickness) {
		thickness = aThickness;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color before = g.getColor();
		g.setColor(Color.GRAY);
		// Each pass moves one pixel in on every side; the -1 keeps the outer line inside the area,
		// since drawRoundRect covers one pixel more than its size.
		for (int i = 0; i < thickness; i++) {
			g.drawRoundRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1, 12, 12);
		}
		g.setColor(before);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(thickness + 2, thickness + 2, thickness + 2, thickness + 2);
	}
}
