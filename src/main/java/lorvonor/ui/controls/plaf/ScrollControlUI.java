/*
 * Presents a ScrollControl as a joystick: a + sign and a circle drawn in the foreground colour,
 * with a knob that sits at the centre or, while dragging, is offset along the scroll vector. A
 * press registers this object as a motion listener, and each drag turns the mouse's offset from
 * the centre into a new scroll vector and repaints. Release clears the drag position, turns
 * scrolling off, drops the motion listener and repaints, so the knob returns to the centre.
 * currentMousePos is the state shared between the drag handlers and paint.
 */
package lorvonor.ui.controls.plaf;

import lorvonor.ui.controls.ScrollControl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/** The presentation of a ScrollControl; a circle in the middle of a + sign.
 * 
 */
public class ScrollControlUI extends AbstractCircularControlUI
        implements MouseListener, MouseMotionListener {

    /** The mouse distance from the center that corresponds to the maximum
     *  scroll vector length.
     */
    public static final double MAX_JOYSTICK_MOVE = 100.0;

    public static final Color JOYSTICK_COLOR = new Color(.55f, .02f, .05f);

    public static final Stroke JOYSTICK_STROKE = new BasicStroke(3);

    /**
     * Diameter of the knob, in pixels.
     */
    public static final int JOYSTICK_SIZE = 20;

    /**
     * Subtracted from half the width to give how far from the centre the knob can move at full
     * vector length.
     */
    public static final int JOYSTICK_INSET = 16;

    public static ComponentUI createUI(JComponent c) {
        if (c instanceof ScrollControl) {
            return new ScrollControlUI((ScrollControl) c);
        } else {
            return null;
        }
    }

    private ScrollControl control;

    /** Where the mouse is while dragging; null otherwise.
     */
    private Point currentMousePos;

    /**
     * Only the mouse listener is added here; drag events arrive only after mousePressed adds the
     * motion listener.
     */
    public ScrollControlUI(ScrollControl c) {
        control = c;
        c.addMouseListener(this);
    }

    public void paint(Graphics gr, JComponent c) {
        Graphics2D g = (Graphics2D) gr;
        Insets insets;

        // The + sign is bounded by the border insets, or by a 1-pixel margin when there is no
        // border.
        if (control.getBorder() != null)
            insets = control.getBorder().getBorderInsets(control);
        else
            insets = new Insets(1, 1, 1, 1);

        int centerX = control.getWidth() / 2;
        int centerY = control.getHeight() / 2;
        int minX = insets.left;
        int minY = insets.top;
        int maxX = control.getWidth() - insets.right;
        int maxY = control.getHeight() - insets.bottom;

        Point vector = control.getScrollVector();
        double currentLength = control.getScrollVectorLength();
        double maxLength = control.getMaxScrollVectorLength();
        double percentage = currentLength / maxLength;
        // The radius uses only the width; for a width of 100, it is 50 minus 16, which is 34, so a
        // vector at half its maximum length puts the knob 17 pixels from the centre.
        double radius = (control.getWidth() / 2) - JOYSTICK_INSET;
        double joystickRadius = radius * percentage;

        double normalizedX = 0.0;
        double normalizedY = 0.0;

        // A zero-length vector would divide by zero, so the offsets stay at 0; otherwise the
        // vector is scaled to unit length and then to joystickRadius, e.g. (3, 4) with length 5
        // gives 0.6 and 0.8 of the radius.
        if (currentLength != 0.0) {
            normalizedX = (vector.x / currentLength) * joystickRadius;
            normalizedY = (vector.y / currentLength) * joystickRadius;
        }

        // Save graphics properties to restore afterwards.
        Color before = g.getColor();
        Stroke strokeBefore = g.getStroke();

        g.setColor(control.getForeground());

        // The circle takes 80% of the inner width; an inner width of 98 gives 78.4, cast to 78.
        double innerCircleDiameter = (maxX - minX) * 0.8;

        // Draw a + sign through the center.
        g.drawLine(centerX, minY, centerX, maxY);
        g.drawLine(minX, centerY, maxX, centerY);

        // Draw the inner circle.
        g.drawOval((int) (centerX - innerCircleDiameter / 2),
                (int) (centerY - innerCircleDiameter / 2),
                (int) innerCircleDiameter, (int) innerCircleDiameter);

        // Draw the joystick.
        g.setColor(JOYSTICK_COLOR);
        g.setStroke(JOYSTICK_STROKE);

        // The knob is offset only while dragging; otherwise it is drawn at the centre whatever the
        // stored vector is.
        if (currentMousePos != null) {
            g.drawLine(
                    centerX,
                    centerY,
                    centerX + (int) normalizedX,
                    centerY + (int) normalizedY);
            g.fillOval(
                    centerX + (int) normalizedX - JOYSTICK_SIZE / 2,
                    centerY + (int) normalizedY - JOYSTICK_SIZE / 2,
                    JOYSTICK_SIZE,
                    JOYSTICK_SIZE);
        } else {
            g.fillOval(
                    centerX - JOYSTICK_SIZE / 2,
                    centerY - JOYSTICK_SIZE / 2,
                    JOYSTICK_SIZE,
                    JOYSTICK_SIZE);
        }

        // Restore graphics properties.
        g.setStroke(strokeBefore);
        g.setColor(before);
    }

    public void mouseDragged(MouseEvent evt) {
        currentMousePos = evt.getPoint();

        // Compute the "error" vector, the distance between where the mouse
        // is relative to the center.
        double deltaX = (double) currentMousePos.x - control.getWidth() / 2;
        double deltaY = (double) currentMousePos.y - control.getHeight() / 2;
        // A mouse offset of MAX_JOYSTICK_MOVE pixels maps to the maximum vector length, so with a
        // maximum of 10 a mouse 50 pixels right of centre gives 5; nothing here limits offsets
        // beyond 100 pixels.
        double valueX = deltaX / MAX_JOYSTICK_MOVE * control
                .getMaxScrollVectorLength();
        double valueY = deltaY / MAX_JOYSTICK_MOVE * control
                .getMaxScrollVectorLength();

        // The int casts truncate toward zero, so offsets that give less than one unit produce 0 on
        // that axis.
        control.setScrollVector(new Point((int) valueX, (int) valueY));
        control.repaint();
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
        control.addMouseMotionListener(this);
    }

    /**
     * Clearing currentMousePos before the repaint makes paint put the knob back at the centre.
     */
    public void mouseReleased(MouseEvent evt) {
        currentMousePos = null;
        control.setIsScrolling(false);
        control.removeMouseMotionListener(this);
        control.repaint();
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }
}
