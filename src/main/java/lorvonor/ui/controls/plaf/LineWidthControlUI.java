package lorvonor.ui.controls.plaf;

import lorvonor.ui.controls.LineWidthControl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/** The presentation of a LineWidthControl.
 * 
 */
public class LineWidthControlUI extends AbstractCircularControlUI
        implements MouseListener, MouseMotionListener {

    /** The distance, in pixels, the mouse must move before the LineWidth is
     *  increased by 1.
     */
    public static final int SENSITIVITY = 15;

    /**
     * Set once by the constructor; every listener and paint call reads this control rather than
     * the component passed in.
     */
    private LineWidthControl control;

    /**
     * Rebuilt whenever selectedLineWidth changes, so paint never builds a stroke itself.
     */
    private Stroke stroke;

    // Location of the mouse when the drag started.
    private Point startPoint;

    /**
     * Returns null for any component that is not a LineWidthControl.
     */
    public static ComponentUI createUI(JComponent c) {
        if (c instanceof LineWidthControl) {
            return new LineWidthControlUI((LineWidthControl) c);
        } else {
            return null;
        }
    }

    public LineWidthControlUI(LineWidthControl aControl) {
        control = aControl;
        stroke = new BasicStroke(control.getSelectedLineWidth());
        // Keeps the cached stroke in step with the width, including changes made outside this UI.
        control.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                String prop = event.getPropertyName();
                if (prop.equals("selectedLineWidth"))
                    stroke = new BasicStroke(control.getSelectedLineWidth());
            }
        });
        // Only the press/release listener is added here; the motion listener is added per drag in
        // mousePressed.
        control.addMouseListener(this);
    }

    /** Draw a little diagonal line that gets thicker as you move your mouse to
     *  the right, thinner as you move left.  Draws the line width as text in
     *  the middle.
     */
    public void paint(Graphics gr, JComponent c) {
        // Uses the control's bounds for size only; the line is drawn in component coordinates
        // starting at 0,0.
        Rectangle rect = control.getBounds();

        // Draw a line from the lower-left of the rect to the upper-right.
        int inset = rect.width / 4;
        // With a width of 100 the inset is 25, so the line runs from (25, height-25) to (75, 25).
        int x1 = inset;
        int y1 = rect.height - inset;
        int x2 = rect.width - inset;
        int y2 = inset;

        // Place the text near the center of the rect.
        // TODO We need to actually calculate here instead of pulling these
        // digits out of thin air.
        float textX = rect.width / 2f - 20;
        float textY = rect.height / 2f - 10;

        // Draw the line.
        Graphics2D g = (Graphics2D) gr;
        // Color and stroke are restored afterwards so the thick stroke does not leak into later
        // painting.
        Color before = g.getColor();
        Stroke strokeBefore = g.getStroke();

        g.setColor(control.getForeground());
        g.setStroke(stroke);
        g.drawLine(x1, y1, x2, y2);
        g.drawString("" + control.getSelectedLineWidth(), textX, textY);

        g.setColor(before);
        g.setStroke(strokeBefore);
    }

    public void mouseDragged(MouseEvent evt) {
        Point current = evt.getPoint();
        // Measured from the last point where the width changed, not from the original press.
        int distance = current.x - startPoint.x;
        // Integer division truncates toward zero, so moves of up to 14 pixels either way change
        // nothing; a 31 pixel move adds 2.
        int change = distance / SENSITIVITY;
        int newWidth = control.getSelectedLineWidth() + change;

        // The width is kept within 1 and the control's maximum.
        if (newWidth < 1)
            newWidth = 1;
        if (newWidth > control.getMaxLineWidth())
            newWidth = control.getMaxLineWidth();

        control.setSelectedLineWidth(newWidth);
        control.repaint();

        // The anchor moves only once a change was applied, so small moves add up until they pass
        // SENSITIVITY. It jumps to the current point, so any remainder past the step (the 1 of 31)
        // is dropped.
        if (distance >= SENSITIVITY || distance <= -SENSITIVITY)
            startPoint = current;

    }

    public void mouseMoved(MouseEvent evt) {
    }

    public void mouseClicked(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
        // The anchor must be set before motion events arrive, since mouseDragged reads it without
        // a null check.
        startPoint = evt.getPoint();
        control.addMouseMotionListener(this);
    }

    public void mouseReleased(MouseEvent evt) {
        // Removing the motion listener here stops drags from being tracked between presses.
        control.removeMouseMotionListener(this);
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }
}
