/*
 * Builds drawable editor items (lines, polygons, ellipses, paths and arrows) either from one
 * freshly drawn TimedStroke or from an array of already recognized LineItems. Each builder
 * computes a GeneralPath or java.awt shape, wraps it in the matching Gob object, gives it a style
 * and returns it inside an item carrying the caller's id. Stroke-based builders take their
 * geometry from the stroke's bounds and start point. Line-based builders take lengths, angles and
 * endpoints from the lines, then call rotate to turn the shape and place its top-left corner at
 * the point getLocation finds. Arrow builders lay the arrow out along the x axis, rotate it by
 * getAngle and then shift it back so one bounding-box corner stays where it was.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.SatinConstants;
import edu.berkeley.guir.lib.satin.objects.GraphicalObject;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroup;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroupImpl;
import edu.berkeley.guir.lib.satin.objects.Style;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * All members are static, so the class keeps no state between calls.
 */
public class ShapeFactory implements SatinConstants {
    /*Numerical constants for the prototypes of shapes.
    If you need to make some of changes put these constants into enum constructions.
    */
    public static final int RECTANGLE = 1;
    public static final int SQUARE = 2;
    public static final int ELLIPSE = 3;
    public static final int CIRCLE = 4;
    public static final int PARALLELOGRAM = 5;
    public static final int RHOMBUS = 6;
    public static final int TRIANGLE = 7;
    public static final int STRONGARROW = 8;
    public static final int WEAKARROW = 9;

    /**
     * Uses the stroke's first and last points as the line's endpoints and passes the stroke along
     * only for its style.
     */
    public static LineItem createLine(Integer id, TimedStroke stroke) {
        Point2D start = stroke.getStartPoint2D(12);
        Point2D end = stroke.getEndPoint2D(12);
        return createLine(id, start, end, stroke);
    }

    /**
     * Only the stroke's style is read here; the geometry comes entirely from start and end.
     */
    public static LineItem createLine(Integer id, Point2D start, Point2D end, TimedStroke stroke) {
        Line2D line = new Line2D.Double(start, end);
        GobLine gob = new GobLine(line);
        gob.setStyle(stroke.getStyle());
        return new LineItem(id, gob);
    }

    /**
     * The rectangle covers the stroke's bounding box: its origin is the box's x and y and its size
     * the stroke's width and height. For example, bounds at (10,20) with width 30 and height 40
     * give corners (10,20), (40,20), (40,60) and (10,60).
     */
    public static PolygonItem createRectangle(Integer id, TimedStroke stroke) {
        float width = stroke.getWidth2D(12);
        float height = stroke.getHeight2D(12);
        Rectangle2D rect = new Rectangle2D.Double(stroke.getBounds2D(12).getX(), stroke.getBounds2D(12).getY(),
                width, height);
        GeneralPath path = createPathFromRectangle(rect);
        GobPolygon polygon = new GobPolygon(path);
        polygon.setStyle(stroke.getStyle());
        return new PolygonItem(id, polygon);
    }

    /**
     * The square is anchored at the stroke's start point, not at its bounds, and both sides use
     * the stroke's width, so the stroke's height has no effect. A start at (5,5) with width 20
     * gives a square from (5,5) to (25,25).
     */
    public static PolygonItem createSquare(Integer id, TimedStroke stroke) {
        float width = stroke.getWidth2D(12);
        Rectangle2D rect = new Rectangle2D.Double(stroke.getStartPoint2D(12).getX(),
                stroke.getStartPoint2D(12).getY(), width, width);
        GeneralPath path = createPathFromRectangle(rect);
        GobPolygon gob = new GobPolygon(path);
        gob.setStyle(stroke.getStyle());
        return new PolygonItem(id, gob);
    }

    /**
     * The loop copies only the first four segments of the rectangle's path, the move to the origin
     * and the lines to the next three corners; the closePath after the loop then draws the fourth
     * edge back to the origin.
     */
    private static GeneralPath createPathFromRectangle(Rectangle2D rect) {
        PathIterator iter = rect.getPathIterator(null);
        double segs[] = new double[6];
        int type = -1;
        GeneralPath rectangle = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 4);
        for (int i = 0; i < 4; i++) {
            type = iter.currentSegment(segs);
            if (type == PathIterator.SEG_MOVETO) {
                rectangle.moveTo((float) segs[0], (float) segs[1]);
            } else if (type == PathIterator.SEG_LINETO) {
                rectangle.lineTo((float) segs[0], (float) segs[1]);
            } else if (type == PathIterator.SEG_CLOSE) {
                rectangle.closePath();
            } else {
                // Any other segment type is only reported on the console and skipped, and the
                // iterator still advances.
                System.out.println("rectangle -> GeneralPath: unexpected segment type.");
            }
            iter.next();
        }
        rectangle.closePath();
        return rectangle;
    }

    /**
     * The ellipse is inscribed in the stroke's bounding box, with the box's origin and the
     * stroke's width and height.
     */
    public static EllipseItem createEllipse(Integer id, TimedStroke stroke) {
        float width = stroke.getWidth2D(12);
        float height = stroke.getHeight2D(12);
        Ellipse2D ellipse = new Ellipse2D.Double(stroke.getBounds2D(12).getX(),
                stroke.getBounds2D(12).getY(), width, height);
        GobEllipse e = new GobEllipse(ellipse);
        e.setStyle(stroke.getStyle());
        return new EllipseItem(id, e);
    }

    /**
     * The circle's diameter is the stroke's width, so its height ignores how tall the stroke was;
     * it starts at the bounds' origin.
     */
    public static EllipseItem createCircle(Integer id, TimedStroke stroke) {
        float width = stroke.getWidth2D(12);
        Ellipse2D circle = new Ellipse2D.Double(stroke.getBounds2D(12).getX(), stroke.getBounds2D(12).getY(),
                width, width);
        GobEllipse e = new GobEllipse(circle);
        e.setStyle(stroke.getStyle());
        return new EllipseItem(id, e);
    }

    /**
     * The apex sits on the top edge of the bounds at the start point's x, and the base runs along
     * the bottom edge across the full width. With x from 0 to 100, y from 0 to 50 and a start x of
     * 40, the vertices are (40,0), (0,50) and (100,50).
     */
    public static PolygonItem createTriangle(Integer id, TimedStroke stroke) {
        double minX = stroke.getBounds().getMinX();
        double maxX = stroke.getBounds().getMaxX();
        double minY = stroke.getBounds().getMinY();
        double maxY = stroke.getBounds().getMaxY();
        double startX = stroke.getStartPoint2D(12).getX();
        double startY = stroke.getStartPoint2D(12).getY();
        float xPoints[] = {(float) startX, (float) minX, (float) maxX};
        float yPoints[] = {(float) minY, (float) maxY, (float) maxY};
        GeneralPath triangle = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);

        triangle.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            triangle.lineTo(xPoints[index], yPoints[index]);
        }
        triangle.closePath();
        GobPolygon gob = new GobPolygon(triangle);
        gob.setStyle(stroke.getStyle());
        return new PolygonItem(id, gob);
    }

    public static PolygonItem createParallelogram(Integer id, TimedStroke stroke) {
        double minX = stroke.getBounds().getMinX();
        double maxX = stroke.getBounds().getMaxX();
        double minY = stroke.getBounds().getMinY();
        double maxY = stroke.getBounds().getMaxY();
        double startX = stroke.getStartPoint2D(12).getX();
        double startY = stroke.getStartPoint2D(12).getY();
        // The bottom-right x, minX + maxX - startX, makes the bottom edge as long as the top one.
        // With minX 0, maxX 100 and startX 20, the top runs from 20 to 100 and the bottom from 0
        // to 80, both 80 long.
        float xPoints[] = {(float) startX, (float) minX, (float) (minX + maxX - startX), (float) maxX};
        float yPoints[] = {(float) minY, (float) maxY, (float) maxY, (float) minY};
        GeneralPath parallelogram = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);

        parallelogram.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            parallelogram.lineTo(xPoints[index], yPoints[index]);
        }
        parallelogram.closePath();
        GobPolygon gob = new GobPolygon(parallelogram);
        gob.setStyle(stroke.getStyle());
        return new PolygonItem(id, gob);
    }

    /**
     * The top and bottom vertices lie at the start point's x, the left vertex at minX halfway
     * down, and the right vertex mirrors the left one about startX; maxX is not read. With minX 0,
     * startX 30, minY 0 and maxY 60, the vertices are (30,0), (0,30), (30,60) and (60,30).
     */
    public static PolygonItem createRhombus(Integer id, TimedStroke stroke) {
        double minX = stroke.getBounds().getMinX();
        double maxX = stroke.getBounds().getMaxX();
        double minY = stroke.getBounds().getMinY();
        double maxY = stroke.getBounds().getMaxY();
        double startX = stroke.getStartPoint2D(12).getX();
        double startY = stroke.getStartPoint2D(12).getY();
        double halfHeight = (maxY - minY) / 2;
        float xPoints[] = {(float) startX, (float) minX, (float) startX, (float) (startX + startX - minX)};
        float yPoints[] = {(float) minY, (float) (minY + halfHeight), (float) maxY, (float) (minY + halfHeight)};
        GeneralPath rhombus = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
        rhombus.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            rhombus.lineTo(xPoints[index], yPoints[index]);
        }
        rhombus.closePath();
        GobPolygon gob = new GobPolygon(rhombus);
        gob.setStyle(stroke.getStyle());
        return new PolygonItem(id, gob);

    }

    /**
     * Builds a right-pointing arrow from the start point, as long as the stroke's bounds are wide.
     * The head is 5 line widths long and 4 wide, and the path runs shaft, tip, upper back corner,
     * lower back corner, tip. With line width 2, start (0,0) and width 50, the points are (0,0),
     * (50,0), (40,-4), (40,4) and (50,0).
     */
    public static ArrowItem createStrongarrow(Integer id, TimedStroke stroke) {
        double startX = stroke.getStartPoint2D(12).getX();
        double startY = stroke.getStartPoint2D(12).getY();
        double width = stroke.getBounds2D().getWidth();
        double linewidth = stroke.getStyle().getLineWidth();
        float xPoints[] = {(float) startX, (float) (startX + width), (float) (startX + width - linewidth * 5), (float) (startX + width - linewidth * 5), (float) (startX + width)};
        float yPoints[] = {(float) startY, (float) startY, (float) (startY - linewidth * 2), (float) (startY + linewidth * 2), (float) startY};

        GeneralPath sarrow = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
        sarrow.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            sarrow.lineTo(xPoints[index], yPoints[index]);
        }
        GobArrow arrow = new GobArrow(sarrow, GobArrow.RIGHT_STRONG_ARROW);
        // The fill color is set to the draw color so the closed head is drawn solid; this is done
        // on a clone, not on the stroke's own style object.
        Style style = (Style) stroke.getStyle().clone();
        style.setFillColor(style.getDrawColor());
        arrow.setStyle(style);
        return new ArrowItem(id, arrow);
    }

    /**
     * Uses the same points as the strong arrow but draws only open strokes: the shaft, a barb from
     * the tip to the upper back point, then a separate move back to the tip and a barb to the
     * lower back point. The fifth point is computed but not drawn.
     */
    public static ArrowItem createWeakarrow(Integer id, TimedStroke stroke) {
        double startX = stroke.getStartPoint2D(12).getX();
        double startY = stroke.getStartPoint2D(12).getY();
        double width = stroke.getBounds2D().getWidth();
        double linewidth = stroke.getStyle().getLineWidth();
        float xPoints[] = {(float) startX, (float) (startX + width), (float) (startX + width - linewidth * 5), (float) (startX + width - linewidth * 5), (float) (startX + width)};
        float yPoints[] = {(float) startY, (float) startY, (float) (startY - linewidth * 2), (float) (startY + linewidth * 2), (float) startY};

        GeneralPath warrow = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
        warrow.moveTo(xPoints[0], yPoints[0]);
        warrow.lineTo(xPoints[1], yPoints[1]);
        warrow.lineTo(xPoints[2], yPoints[2]);
        warrow.moveTo(xPoints[1], yPoints[1]);
        warrow.lineTo(xPoints[3], yPoints[3]);

        GobArrow arrow = new GobArrow(warrow, GobArrow.RIGHT_WEAK_ARROW);
        arrow.setStyle(stroke.getStyle());
        return new ArrowItem(id, arrow);
    }

    /**
     * The rectangle starts at the end point of lines[0], its width is the length of lines[1] and
     * its height the length of lines[0], so at least two lines are needed. It is then turned by
     * the angle of lines[1], with snapping, and placed at the lines' top-left point.
     */
    public static PolygonItem createRectangle(Integer id, LineItem[] lines) {
        Rectangle2D rect = new Rectangle2D.Double(lines[0].getEndPoint2D().getX(), lines[0].getEndPoint2D().getY(), lines[1].length(), lines[0].length());
        GeneralPath path = createPathFromRectangle(rect);
//      Draw the rectangle according to the angle
        GobPolygon gob = new GobPolygon(path);
        rotate(lines[1].getAngle(), gob, getLocation(lines), true);
        gob.setStyle(lines[0].getGOBWrapper().getStyle());
        return new PolygonItem(id, gob);
    }

    /**
     * Both sides take the length of lines[0]; lines[1] only supplies the rotation angle.
     */
    public static PolygonItem createSquare(Integer id, LineItem[] lines) {
        Rectangle2D rect = new Rectangle2D.Double(lines[0].getEndPoint2D().getX(), lines[0].getEndPoint2D().getY(), lines[0].length(), lines[0].length());
        GeneralPath path = createPathFromRectangle(rect);
//      Draw the square according to the angle
        GobPolygon gob = new GobPolygon(path);
        rotate(lines[1].getAngle(), gob, getLocation(lines), true);
        gob.setStyle(lines[0].getGOBWrapper().getStyle());
        return new PolygonItem(id, gob);
    }

    /**
     * Needs at least four lines, since the slant angle is the angle of lines[3] minus that of
     * lines[0].
     */
    public static PolygonItem createParallelogram(Integer id, LineItem[] lines) {
        double startX = lines[0].getStartPoint2D().getX();
        double startY = lines[0].getStartPoint2D().getY();
        double angle = -lines[0].getAngle() + lines[3].getAngle();
        double x = startX + lines[0].length() * Math.cos(angle);
        // The y offset is subtracted so a positive angle moves the vertex up on the screen, where
        // y grows downward. With start (0,100), lines[0] 50 long and a 60 degree angle, the vertex
        // is (25, about 56.7); with lines[1] 80 long, the other vertices are (105, 56.7) and
        // (80,100).
        double y = startY - lines[0].length() * Math.sin(angle);

        float xPoints[] = {(float) startX, (float) x, (float) (x + lines[1].length()), (float) (startX + lines[1].length())};
        float yPoints[] = {(float) startY, (float) y, (float) y, (float) startY};

        GeneralPath parallelogram = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);

        parallelogram.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            parallelogram.lineTo(xPoints[index], yPoints[index]);
        }
        parallelogram.closePath();
//      Draw the parallelogram according to the angle
        GobPolygon gob = new GobPolygon(parallelogram);
        rotate(lines[1].getAngle(), gob, getLocation(lines), true);
        gob.setStyle(lines[0].getGOBWrapper().getStyle());
        return new PolygonItem(id, gob);

    }

    /**
     * Built like the line-based parallelogram, but every side has the length of lines[0]; lines[1]
     * only gives the rotation angle and lines[3] the slant.
     */
    public static PolygonItem createRhombus(Integer id, LineItem[] lines) {
        double startX = lines[0].getStartPoint2D().getX();
        double startY = lines[0].getStartPoint2D().getY();
        double angle = -lines[0].getAngle() + lines[3].getAngle();
        double x = startX + lines[0].length() * Math.cos(angle);
        double y = startY - lines[0].length() * Math.sin(angle);
        float xPoints[] = {(float) startX, (float) x, (float) (x + lines[0].length()), (float) (startX + lines[0].length())};
        float yPoints[] = {(float) startY, (float) y, (float) y, (float) startY};

        GeneralPath rhombus = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);

        rhombus.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            rhombus.lineTo(xPoints[index], yPoints[index]);
        }
        rhombus.closePath();
//      Draw the rhombus according to the angle
        GobPolygon gob = new GobPolygon(rhombus);
        rotate(lines[1].getAngle(), gob, getLocation(lines), true);
        gob.setStyle(lines[0].getGOBWrapper().getStyle());
        return new PolygonItem(id, gob);
    }

    /**
     * Gives the smallest x over the lines' left endpoints and the smallest y over both endpoints,
     * which the line-based shapes use as their top-left position. The right endpoints' x values
     * are not compared. An empty array returns Double.MAX_VALUE for both coordinates.
     */
    private static Point2D getLocation(LineItem[] lines) {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        for (int i = 0; i < lines.length; i++) {
            LineItem line = lines[i];
            if (minX > line.getLeftPoint2D().getX()) {
                minX = line.getLeftPoint2D().getX();
            }
            if (minY > line.getLeftPoint2D().getY()) {
                minY = line.getLeftPoint2D().getY();
            }
            if (minY > line.getRightPoint2D().getY()) {
                minY = line.getRightPoint2D().getY();
            }
        }
        return new Point2D.Double(minX, minY);
    }

    /**
     * The vertices are the start points of the lines in order. A closed path joins back to the
     * first start; an open one adds the last line's end point. For lines A to B, B to C and C to
     * D, an open path is A, B, C, D, while a closed one is A, B, C and back to A, so D is left
     * out. The array must not be empty.
     */
    public static PathItem createPath(Integer id, LineItem[] lines, boolean closed) {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, lines.length);
        float x = (float) lines[0].getStartPoint2D().getX();
        float y = (float) lines[0].getStartPoint2D().getY();
        path.moveTo(x, y);
        for (int i = 1; i < lines.length; i++) {
            x = (float) lines[i].getStartPoint2D().getX();
            y = (float) lines[i].getStartPoint2D().getY();
            path.lineTo(x, y);
        }
        if (closed)
            path.closePath();
        else {
            x = (float) lines[lines.length - 1].getEndPoint2D().getX();
            y = (float) lines[lines.length - 1].getEndPoint2D().getY();
            path.lineTo(x, y);
        }
        GobPath gob = new GobPath(path);
        gob.setStyle(lines[0].getGOBWrapper().getStyle());
        return new PathItem(id, gob);
    }

    public static ArrowItem createArrow(Integer id, Point2D left, Point2D right, Style style, String type) {
        // Any type string containing "strong" goes to the strong builder. Within each builder, a
        // type that matches neither the right nor the left constant takes the double-headed
        // branch.
        if (type.indexOf("strong") > -1) return createStrongArrow(id, left, right, style, type);
        return createWeakArrow(id, left, right, style, type);
    }

    /**
     * The arrow is first built along the x axis with the true length between the points, starting
     * at the left point for right arrows and at the right point for left arrows. It is then
     * rotated about the coordinate origin and shifted back so the chosen corner of its bounds
     * stays fixed.
     */
    private static ArrowItem createStrongArrow(Integer id, Point2D left, Point2D right, Style style, String type) {
        double leftX = left.getX();
        double leftY = left.getY();
        double rightX = right.getX();
        double rightY = right.getY();
        // Plain Euclidean distance, for example 50 for points (0,0) and (30,40).
        double length = Math.sqrt(Math.pow(leftX - rightX, 2) + Math.pow(leftY - rightY, 2));
        float linewidth = style.getLineWidth();
        float[] xPoints = null, yPoints = null;


//        Draw the arrow itself according to its type (right, left, double)
        if (type.equals(GobArrow.RIGHT_STRONG_ARROW)) {
            float xTmp[] = {(float) leftX, (float) (leftX + length), (float) (leftX + length - linewidth * 5), (float) (leftX + length - linewidth * 5), (float) (leftX + length)};
            float yTmp[] = {(float) leftY, (float) leftY, (float) (leftY - linewidth * 2), (float) (leftY + linewidth * 2), (float) leftY};
            xPoints = xTmp;
            yPoints = yTmp;
        } else if (type.equals(GobArrow.LEFT_STRONG_ARROW)) {
            float xTmp[] = {(float) rightX, (float) (rightX - length), (float) (rightX - length + linewidth * 5), (float) (rightX - length + linewidth * 5), (float) (rightX - length)};
            float yTmp[] = {(float) rightY, (float) rightY, (float) (rightY - linewidth * 2), (float) (rightY + linewidth * 2), (float) rightY};
            xPoints = xTmp;
            yPoints = yTmp;
        } else {
            // The double arrow's path goes from the left tip to its two back corners, back to the
            // left tip, along the shaft to the right tip, then around the right head to the tip,
            // so both heads form closed triangles that are filled.
            float xTmp[] = {(float) leftX, (float) (leftX + linewidth * 5), (float) (leftX + linewidth * 5), (float) leftX, (float) (leftX + length), (float) (leftX + length - linewidth * 5), (float) (leftX + length - linewidth * 5), (float) (leftX + length)};
            float yTmp[] = {(float) leftY, (float) (leftY - linewidth * 2), (float) (leftY + linewidth * 2), (float) leftY, (float) leftY, (float) (leftY - linewidth * 2), (float) (leftY + linewidth * 2), (float) leftY};
            xPoints = xTmp;
            yPoints = yTmp;
        }
        GeneralPath arrpath = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);

        arrpath.moveTo(xPoints[0], yPoints[0]);
        for (int index = 1; index < xPoints.length; index++) {
            arrpath.lineTo(xPoints[index], yPoints[index]);
        }
        GobArrow arrow = new GobArrow(arrpath, type);
        double oldX, oldY, newX, newY;
//        Amendment of the arrow
        if (type.equals(GobArrow.RIGHT_STRONG_ARROW) || type.equals(GobArrow.DOUBLE_STRONG_ARROW)) {
            if (left.getY() >= right.getY()) {
                oldX = arrow.getBounds2D(12).getMinX();
                oldY = arrow.getBounds2D(12).getMaxY();
            } else {
                oldX = arrow.getBounds2D(12).getMinX();
                oldY = arrow.getBounds2D(12).getMinY();
            }
        } else {
            if (left.getY() >= right.getY()) {
                oldX = arrow.getBounds2D(12).getMaxX();
                oldY = arrow.getBounds2D(12).getMinY();
            } else {
                oldX = arrow.getBounds2D(12).getMaxX();
                oldY = arrow.getBounds2D(12).getMaxY();
            }
        }
        // The angle is used exactly, without snapping, and no location is given, so the arrow
        // turns about the origin and usually leaves its place; the translation below brings the
        // anchor corner back.
        ShapeFactory.rotate(getAngle(left, right), arrow, null, false);
        if (type.equals(GobArrow.RIGHT_STRONG_ARROW) || type.equals(GobArrow.DOUBLE_STRONG_ARROW)) {
            if (left.getY() >= right.getY()) {
                newX = arrow.getBounds2D(12).getMinX();
                newY = arrow.getBounds2D(12).getMaxY();
            } else {
                newX = arrow.getBounds2D(12).getMinX();
                newY = arrow.getBounds2D(12).getMinY();
            }
        } else {
            if (left.getY() >= right.getY()) {
                newX = arrow.getBounds2D(12).getMaxX();
                newY = arrow.getBounds2D(12).getMinY();
            } else {
                newX = arrow.getBounds2D(12).getMaxX();
                newY = arrow.getBounds2D(12).getMaxY();
            }
        }
        AffineTransform trans = new AffineTransform();
        // Moves the arrow by the anchor corner's displacement so the corner ends where it was
        // before the rotation.
        trans.translate(oldX - newX, oldY - newY);
        arrow.applyTransform(trans);
        // The fill is changed on a clone of the style that was passed in, so the heads are filled
        // in the draw color.
        Style styleclone = (Style) style.clone();
        styleclone.setFillColor(styleclone.getDrawColor());
        arrow.setStyle(styleclone);
        return new ArrowItem(id, arrow);
    }

    /**
     * Uses the same point layout and anchoring as the strong builder, but draws open barbs, and
     * the style is cloned without setting a fill color.
     */
    private static ArrowItem createWeakArrow(Integer id, Point2D left, Point2D right, Style style, String type) {
        double leftX = left.getX();
        double leftY = left.getY();
        double rightX = right.getX();
        double rightY = right.getY();
        double length = Math.sqrt(Math.pow(leftX - rightX, 2) + Math.pow(leftY - rightY, 2));
        float linewidth = style.getLineWidth();
        float[] xPoints = null, yPoints = null;


//        Draw the arrow itself according to its type (right, left, double)
        if (type.equals(GobArrow.RIGHT_WEAK_ARROW)) {
            float xTmp[] = {(float) leftX, (float) (leftX + length), (float) (leftX + length - linewidth * 5), (float) (leftX + length - linewidth * 5), (float) (leftX + length)};
            float yTmp[] = {(float) leftY, (float) leftY, (float) (leftY - linewidth * 2), (float) (leftY + linewidth * 2), (float) leftY};
            xPoints = xTmp;
            yPoints = yTmp;
        } else if (type.equals(GobArrow.LEFT_WEAK_ARROW)) {
            float xTmp[] = {(float) rightX, (float) (rightX - length), (float) (rightX - length + linewidth * 5), (float) (rightX - length + linewidth * 5), (float) (rightX - length)};
            float yTmp[] = {(float) rightY, (float) rightY, (float) (rightY - linewidth * 2), (float) (rightY + linewidth * 2), (float) rightY};
            xPoints = xTmp;
            yPoints = yTmp;
        } else {
            float xTmp[] = {(float) leftX, (float) (leftX + linewidth * 5), (float) (leftX + linewidth * 5), (float) leftX, (float) (leftX + length), (float) (leftX + length - linewidth * 5), (float) (leftX + length - linewidth * 5), (float) (leftX + length)};
            float yTmp[] = {(float) leftY, (float) (leftY - linewidth * 2), (float) (leftY + linewidth * 2), (float) leftY, (float) leftY, (float) (leftY - linewidth * 2), (float) (leftY + linewidth * 2), (float) leftY};
            xPoints = xTmp;
            yPoints = yTmp;
        }
        GeneralPath warrow = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
        // Single-headed arrows draw the shaft and then two barbs from the tip. The double arrow
        // draws two barbs from the left tip, the shaft from the left tip to the right tip, and two
        // barbs from the right tip; the points at indices 3 and 7 only repeat the tips and are not
        // drawn.
        if (type.equals(GobArrow.LEFT_WEAK_ARROW) || type.equals(GobArrow.RIGHT_WEAK_ARROW)) {
            warrow.moveTo(xPoints[0], yPoints[0]);
            warrow.lineTo(xPoints[1], yPoints[1]);
            warrow.lineTo(xPoints[2], yPoints[2]);
            warrow.moveTo(xPoints[1], yPoints[1]);
            warrow.lineTo(xPoints[3], yPoints[3]);
        } else {
            warrow.moveTo(xPoints[0], yPoints[0]);
            warrow.lineTo(xPoints[1], yPoints[1]);
            warrow.moveTo(xPoints[0], yPoints[0]);
            warrow.lineTo(xPoints[2], yPoints[2]);
            warrow.moveTo(xPoints[0], yPoints[0]);
            warrow.lineTo(xPoints[4], yPoints[4]);
            warrow.lineTo(xPoints[5], yPoints[5]);
            warrow.moveTo(xPoints[4], yPoints[4]);
            warrow.lineTo(xPoints[6], yPoints[6]);
        }
        GobArrow arrow = new GobArrow(warrow, type);
        double oldX, oldY, newX, newY;
//        Amendment of the arrow
        if (type.equals(GobArrow.RIGHT_WEAK_ARROW) || type.equals(GobArrow.DOUBLE_WEAK_ARROW)) {
            if (left.getY() >= right.getY()) {
                oldX = arrow.getBounds2D(12).getMinX();
                oldY = arrow.getBounds2D(12).getMaxY();
            } else {
                oldX = arrow.getBounds2D(12).getMinX();
                oldY = arrow.getBounds2D(12).getMinY();
            }
        } else {
            if (left.getY() >= right.getY()) {
                oldX = arrow.getBounds2D(12).getMaxX();
                oldY = arrow.getBounds2D(12).getMinY();
            } else {
                oldX = arrow.getBounds2D(12).getMaxX();
                oldY = arrow.getBounds2D(12).getMaxY();
            }
        }
        ShapeFactory.rotate(getAngle(left, right), arrow, null, false);
        if (type.equals(GobArrow.RIGHT_WEAK_ARROW) || type.equals(GobArrow.DOUBLE_WEAK_ARROW)) {
            if (left.getY() >= right.getY()) {
                newX = arrow.getBounds2D(12).getMinX();
                newY = arrow.getBounds2D(12).getMaxY();
            } else {
                newX = arrow.getBounds2D(12).getMinX();
                newY = arrow.getBounds2D(12).getMinY();
            }
        } else {
            if (left.getY() >= right.getY()) {
                newX = arrow.getBounds2D(12).getMaxX();
                newY = arrow.getBounds2D(12).getMinY();
            } else {
                newX = arrow.getBounds2D(12).getMaxX();
                newY = arrow.getBounds2D(12).getMaxY();
            }
        }
        AffineTransform trans = new AffineTransform();
        trans.translate(oldX - newX, oldY - newY);
        arrow.applyTransform(trans);
        arrow.setStyle((Style) style.clone());
        return new ArrowItem(id, arrow);
    }

    /**
     * Returns the asin of the vertical rise over the distance, so the result stays between -pi/2
     * and pi/2 and does not record whether right lies to the right of left. For (0,0) to (30,40)
     * it is asin(0.8), about 0.927 radians or 53.1 degrees. Coincident points divide 0 by 0 and
     * give NaN.
     */
    private static double getAngle(Point2D left, Point2D right) {
        double length = Math.sqrt(Math.pow(left.getX() - right.getX(), 2) + Math.pow(left.getY() - right.getY(), 2));
        return Math.asin((right.getY() - left.getY()) / length);
    }

    /**
     * When adjust is set, angles within 5 degrees of vertical snap to plus or minus 90, and angles
     * within 5 degrees of horizontal snap to 0. A zero angle leaves the object untouched. If loc
     * is given, the rotated object is moved so that its top-left corner lies at loc.
     */
    private static void rotate(double angle, GraphicalObject gob, Point2D loc, boolean adjust) {
        AffineTransform trans = new AffineTransform();
        if (adjust) {
//          TODO improve the algorithm for adjusting angles.
            double abs_angle_deg = Math.abs(Math.toDegrees(angle));
            // For example, 88 or -93 degrees become +90 or -90; the horizontal check below then
            // runs on the possibly snapped angle.
            if ((abs_angle_deg >= 85) && (abs_angle_deg <= 95))
                if (angle > 0) angle = Math.toRadians(90);
                else angle = -Math.toRadians(90);
            // For example, -3 degrees becomes 0, so the object is neither rotated nor moved to
            // loc.
            if (Math.abs(Math.toDegrees(angle)) <= 5) angle = 0.0;
        }
        if (angle != 0) {
            trans.rotate(angle);
            gob.applyTransform(trans);
            if (loc != null) {
                // The turned object's top-left corner, which is what loc stands for; its location,
                // the turned origin, may now be another corner.
                Rectangle2D turned = gob.getBounds2D(12);
                Point2D newLoc = new Point2D.Double(turned.getMinX(), turned.getMinY());

                trans = new AffineTransform();
                trans.translate(loc.getX() - newLoc.getX(), loc.getY() - newLoc.getY());
                gob.applyTransform(trans);
            }
        }
    }

    /**
     * Puts the lines into a new group only to read the combined bounds of all of them.
     */
    private static Rectangle2D getBound2D(GobLine lines[]) {
        GraphicalObjectGroup group = new GraphicalObjectGroupImpl();
        for (int i = 0; i < lines.length; i++) {
            GraphicalObject gob = lines[i];
            group.add(gob);
        }
        return group.getCollectionBounds2D(12);
    }
}
