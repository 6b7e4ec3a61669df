package edu.berkeley.guir.lib.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * The tail of a link: a small circle centred on the link's source end. It is filled while the
 * link has a source and drawn as an outline while it has none.
 */
public class Arrowtail extends JComponent {

	private static final long serialVersionUID = 3604426958497617702L;

	/** The diameter of the tail. */
	public static final int SIZE = 10;

	private boolean source;

	/**
	 * Centres the tail on the point, in the parent's coordinates.
	 */
	public void setCenter(int x, int y) {
		// For example, a centre of 100,50 gives bounds 95,45,10,10.
		setBounds(x - SIZE / 2, y - SIZE / 2, SIZE, SIZE);
		repaint();
	}

	public void setSource(boolean hasSource) {
		source = hasSource;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		// Works on a copy so the rendering hint stays off the caller's graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getForeground());
		if (source) {
			// SIZE - 1 keeps the right and bottom edge of the oval inside the bounds. An oval of
			// width SIZE covers SIZE + 1 pixels.
			g2.fillOval(0, 0, SIZE - 1, SIZE - 1);
		} else {
			g2.drawOval(0, 0, SIZE - 1, SIZE - 1);
		}
		g2.dispose();
	}
}
