/*
 * Paints a pen: its icon, scaled once in the constructor to IMAGE_HEIGHT pixels tall, sits at the
 * top inside an oval outline, and below it a column in the pen's colour narrows to a point, with a
 * wood-coloured band near the tip. All three size methods return the same dimension from the
 * scaled image width, so layouts always get one fixed size. paint saves the graphics colour and
 * stroke first and restores them at the end.
 */
package lorvonor.ui.controls.plaf;

import lorvonor.ui.controls.Pen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Stroke;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/** The presentation of a Pen: its icon above a drawn pen body.
 * 
 */
public class PenUI extends ComponentUI {

    /**
     * Height the icon is scaled to, and also the y at which the pen body starts, so the body
     * begins just below the image.
     */
    public static final int IMAGE_HEIGHT = 50;

    public static final int PEN_WIDTH = 15;

    public static ComponentUI createUI(JComponent c) {
        if (c instanceof Pen) {
            return new PenUI((Pen) c);
        } else {
            return null;
        }
    }

    /**
     * Only the oval outline uses this stroke; the filled polygons ignore it.
     */
    public static final Stroke STROKE = new BasicStroke(4);

    public static final Color WOOD = new Color(1f, .8f, .47f);

    private Pen pen;

    private Image penImage;

    public PenUI(Pen aPen) {
        pen = aPen;
        // A width of -1 keeps the aspect ratio while the height is scaled to IMAGE_HEIGHT. The
        // ImageIcon waits until the scaled image is made, so its width is known from here on.
        penImage = new ImageIcon(pen.getIcon().getImage().getScaledInstance(-1, IMAGE_HEIGHT,
                Image.SCALE_SMOOTH)).getImage();
    }

    public Dimension getPreferredSize(JComponent c) {
        return getMaximumSize(c);
    }

    public Dimension getMinimumSize(JComponent c) {
        return getMaximumSize(c);
    }

    /**
     * Width is the scaled image width plus 5; a height of 155 leaves room below the tip, which
     * ends at y 150.
     */
    public Dimension getMaximumSize(JComponent c) {
        return new Dimension(penImage.getWidth(null) + 5, 155);
    }

    public void paint(Graphics gr, JComponent c) {
        Graphics2D g = (Graphics2D) gr;
        Color colorBefore = g.getColor();
        Stroke strokeBefore = g.getStroke();

        g.setColor(pen.getPenColor());
        g.setStroke(STROKE);

        int imageWidth = penImage.getWidth(null);
        Polygon penShape = new Polygon();
        // The body is 14 pixels wide, centred on half the image width, running down to y 125 and
        // then narrowing to a tip at y 150; for an image 40 wide, x runs from 13 to 27 with the
        // tip at 20.
        penShape.addPoint(imageWidth / 2 - 7, IMAGE_HEIGHT);
        penShape.addPoint(imageWidth / 2 + 7, IMAGE_HEIGHT);
        penShape.addPoint(imageWidth / 2 + 7, 125);
        penShape.addPoint(imageWidth / 2, 150);
        penShape.addPoint(imageWidth / 2 - 7, 125);
        g.fillPolygon(penShape);

        // The wood band spans y 125 to 140, narrowing from 14 to 8 pixels wide, so only the last
        // 10 pixels of the tip keep the pen colour.
        g.setColor(WOOD);
        Polygon wood = new Polygon();
        wood.addPoint(imageWidth / 2 - 7, 125);
        wood.addPoint(imageWidth / 2 + 7, 125);
        wood.addPoint(imageWidth / 2 + 4, 140);
        wood.addPoint(imageWidth / 2 - 4, 140);
        g.fillPolygon(wood);

        g.setColor(pen.getPenColor());
        // The two halves cancel, so x is 0 and the image sits at the top-left; the oval is inset 1
        // pixel and drawn in the pen colour.
        g.drawImage(penImage, imageWidth / 2 - penImage.getWidth(null) / 2, 0,
                null);
        g.drawOval(imageWidth / 2 - penImage.getWidth(null) / 2 + 1,
                1, penImage.getWidth(null) - 2, penImage.getHeight(null));

        g.setColor(colorBefore);
        g.setStroke(strokeBefore);
    }
}
