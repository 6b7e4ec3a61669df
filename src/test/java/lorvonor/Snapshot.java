package lorvonor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A picture of a component, painted off the screen, and what it shows.
 */
public final class Snapshot {

	private final BufferedImage image;

	public Snapshot(final Component c) {
		// At least 1 by 1, since a BufferedImage cannot have a zero width or height.
		image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_RGB);
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				Graphics2D g = image.createGraphics();
				// Painted on the event thread, as Swing painting requires.
				c.paintAll(g);
				g.dispose();
			}
		});
	}

	/** How many pixels are near the colour. */
	public int count(Color color) {
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// The image has no alpha, so only red, green and blue are compared.
				Color c = new Color(image.getRGB(x, y));
				// The summed channel difference must be under 60, so near shades such as
				// antialiased edges count. 200,30,30 is 115 from pure red and does not count.
				if (Math.abs(c.getRed() - color.getRed()) + Math.abs(c.getGreen() - color.getGreen())
						+ Math.abs(c.getBlue() - color.getBlue()) < 60) {
					n++;
				}
			}
		}
		return n;
	}

	public Color at(int x, int y) {
		return new Color(image.getRGB(x, y));
	}
}
