/*
 * Paints circular controls: update fills an oval in the component's background colour inside the
 * border insets, then calls paint, which subclasses override to draw on top of it.
 */
package lorvonor.ui.controls.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Default UI Delegate for circular controls.  The main behavior is to paint the
 * background of the control.
 */
public class AbstractCircularControlUI extends ComponentUI {

    public AbstractCircularControlUI() {
	}

	public void update(Graphics g, JComponent c) {

        Insets insets = null;
        if (c.getBorder() != null) {
            insets = c.getBorder().getBorderInsets(c);
        } else {
            // Without a border a one-pixel margin is used; for example, a 60x60 control gets an
            // oval at (1,1) sized 58x58.
            insets = new Insets(1, 1, 1, 1);
        }

        int x = insets.left;
        int y = insets.top;
        int w = c.getWidth() - insets.right - insets.left;
        int h = c.getHeight() - insets.bottom - insets.top;

        Color before = g.getColor();
        g.setColor(c.getBackground());
        g.fillOval(x, y, w, h);
        g.setColor(before);

        this.paint(g, c);
    }
}
