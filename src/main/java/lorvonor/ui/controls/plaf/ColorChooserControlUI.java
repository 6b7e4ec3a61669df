package lorvonor.ui.controls.plaf;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.ui.controls.ColorChooserControl;
import lorvonor.util.ImageUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * User interface for ColorChooserControl.  It uses an image of a color wheel.
 */
public class ColorChooserControlUI extends AbstractCircularControlUI {

    public static ComponentUI createUI(JComponent c) {
        if (c instanceof ColorChooserControl) {
            return new ColorChooserControlUI((ColorChooserControl) c);
        }
        return null;
    }

    public static final Color TRANSPARENT = new Color(1.0f, 1.0f, 1.0f, 0.0f);

    /** The width of the marker stroke */
    public static final int MARKER_STROKE_WIDTH = 2;

    /** The size of the color selection markers */
    public static final int MARKER_SIZE = 8;

    /** The stroke used for the color markers */
    public static final Stroke MARKER_STROKE = new BasicStroke(
            ColorChooserControlUI.MARKER_STROKE_WIDTH);

    /** The colors of the color selection markers */
    public static final Color FOREGROUND_COLOR_MARKER_COLOR = Color.GRAY.brighter();

    /** The colors of the color selection markers */
    public static final Color BACKGROUND_COLOR_MARKER_COLOR = Color.DARK_GRAY.darker()
            .darker();

    /** The inset of the wheel form the color chooser bounds */
    public static final int COLOR_WHEEL_INSET = 5;

    ColorChooserControl colorChooser;
    private BufferedImage colorWheel;
    private Image scaledWheel;
    Point foregroundPos;
    private Point backgroundPos;

    /**
     * Constructor for a new ColorChooserControlUI, given an existing
     * ColorChooserControl.
     * 
     * @param aControl the ColorChooserControl to render using this UI
     */
    public ColorChooserControlUI(ColorChooserControl aControl) {
        this.colorChooser = aControl;
        this.colorChooser.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                // The right button is tested first, so a press with both buttons held sets the
                // background.
                if ( ( evt.getModifiers() & InputEvent.BUTTON3_MASK ) != 0 ) {
                    ColorChooserControlUI.this.setBackground(evt.getPoint());
                } else if ( ( evt.getModifiers() & InputEvent.BUTTON1_MASK ) != 0 ) {
                    ColorChooserControlUI.this.setForeground(evt.getPoint());
                }
            }
        });

        this.colorChooser.addMouseMotionListener(new MouseMotionListener() {

            public void mouseDragged(MouseEvent evt) {
                if ( ( evt.getModifiers() & InputEvent.BUTTON3_MASK ) != 0 ) {
                    ColorChooserControlUI.this.setBackground(evt.getPoint());
                } else if ( ( evt.getModifiers() & InputEvent.BUTTON1_MASK ) != 0 ) {
                    ColorChooserControlUI.this.setForeground(evt.getPoint());
                }
            }

            public void mouseMoved(MouseEvent evt) {
            }
        });

        // The wheel stays unscaled until the first resize or show; findColor and paint need
        // scaledWheel set.
        this.colorWheel = ImageUtils.loadImage(LorvonorResourceConstants.COLOR_WHEEL);
        this.colorChooser.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent e) {
                ColorChooserControlUI.this.scaleWheel();
                // move the foreground color into the center
                if ( ColorChooserControlUI.this.foregroundPos == null ) {
                    ColorChooserControlUI.this.setForeground(
                            new Point(ColorChooserControlUI.this.colorChooser.getWidth() / 2,
                            ColorChooserControlUI.this.colorChooser.getHeight() / 2));
                }
            }

            public void componentShown(ComponentEvent e) {
                ColorChooserControlUI.this.scaleWheel();
            }
        });
    }

    /**
     * Scale the image of the color wheel to the bounds of this
     * control.
     */
    final void scaleWheel() {
        // A zero size would make getScaledInstance fail, so scaling waits for a positive size.
        if ( this.colorChooser.getWidth() > 0 && this.colorChooser.getHeight() > 0 ) {
            this.scaledWheel = this.colorWheel.getScaledInstance(
                    this.colorChooser.getWidth() - ( 2 * ColorChooserControlUI.COLOR_WHEEL_INSET ),
                    this.colorChooser.getHeight() - ( 2 * ColorChooserControlUI.COLOR_WHEEL_INSET ),
                    Image.SCALE_SMOOTH);
        }
    }

    /**
     * Set the foreground color to the color at the given point
     * 
     * @param point the location of the new foreground color 
     */
    final void setForeground(Point point) {
        Color selected = this.findColor(point);
        if ( selected != null ) {
            this.foregroundPos = point;
            this.colorChooser.setSelectedForeground(selected);
            this.colorChooser.repaint();
        }
    }

    /**
     * Set the background color to the color at the given point
     * 
     * @param point the location of the new background color 
     */
    final void setBackground(Point point) {
        Color selected = this.findColor(point);
        if ( selected != null ) {
            this.backgroundPos = point;
            this.colorChooser.setSelectedBackground(selected);
            this.colorChooser.repaint();
        }
    }

    /**
     * Get the color at the given point, or null if there is none
     */
    private Color findColor(Point point) {
        // Ratio from the scaled image back to the source, e.g. a 200 pixel source shown at 100
        // gives 2.0. The inset is subtracted before scaling, because the scaled image is drawn
        // that far in.
        double fx = (double) this.colorWheel.getWidth() / this.scaledWheel.getWidth(null);
        double fy = (double) this.colorWheel.getHeight() / this.scaledWheel.getHeight(null);

        double x = ( point.x - ColorChooserControlUI.COLOR_WHEEL_INSET ) * fx;
        double y = ( point.y - ColorChooserControlUI.COLOR_WHEEL_INSET ) * fy;

        if ( x < 0 || y < 0 || x >= this.colorWheel.getWidth()
                || y >= this.colorWheel.getHeight() ) {
            return null;
        } else {
            int rgb = this.colorWheel.getRGB((int) x, (int) y);
            // An all-zero pixel (fully transparent black) counts as no color, so points outside
            // the wheel are ignored.
            if ( rgb != 0 ) {
                // Alpha is dropped; only the RGB part is used.
                return new Color(rgb);
            }
        }
        return null;
    }

    public void paint(Graphics gr, JComponent c) {

        Graphics2D g = (Graphics2D) gr;

        g.drawImage(this.scaledWheel, ColorChooserControlUI.COLOR_WHEEL_INSET,
                ColorChooserControlUI.COLOR_WHEEL_INSET, ColorChooserControlUI.TRANSPARENT,
                null);

        // Color and stroke are saved and restored so the caller's Graphics is left unchanged.
        final Color cBefore = g.getColor();
        final Stroke sBefore = g.getStroke();

        g.setStroke(ColorChooserControlUI.MARKER_STROKE);

        if ( this.backgroundPos != null ) {
            g.setColor(ColorChooserControlUI.BACKGROUND_COLOR_MARKER_COLOR);
            // The marker is shifted up and left by half its size plus the stroke width.
            g.drawRect(this.backgroundPos.x - ( ColorChooserControlUI.MARKER_SIZE / 2 )
                    - ColorChooserControlUI.MARKER_STROKE_WIDTH,
                    this.backgroundPos.y - ( ColorChooserControlUI.MARKER_SIZE / 2 )
                            - ColorChooserControlUI.MARKER_STROKE_WIDTH,
                    ColorChooserControlUI.MARKER_SIZE, ColorChooserControlUI.MARKER_SIZE);
        }
        if ( this.foregroundPos != null ) {
            g.setColor(ColorChooserControlUI.FOREGROUND_COLOR_MARKER_COLOR);
            g.drawRect(this.foregroundPos.x - ( ColorChooserControlUI.MARKER_SIZE / 2 )
                    - ColorChooserControlUI.MARKER_STROKE_WIDTH,
                    this.foregroundPos.y - ( ColorChooserControlUI.MARKER_SIZE / 2 )
                            - ColorChooserControlUI.MARKER_STROKE_WIDTH,
                    ColorChooserControlUI.MARKER_SIZE, ColorChooserControlUI.MARKER_SIZE);
        }
        g.setColor(cBefore);
        g.setStroke(sBefore);
    }

}
