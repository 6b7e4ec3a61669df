package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.items.ArrowConnectable;
import lorvonor.editor.shared.items.ArrowItem;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.DiagramItemGroup;
import lorvonor.editor.shared.items.GobArrow;
import lorvonor.editor.shared.items.LineItem;
import lorvonor.editor.shared.items.ShapeFactory;
import lorvonor.presentations.Presentation;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;

/**
 * Gesture Interpreter that turns lines into arrows.
 *
 */
public class BasicShapesGestureInterpreter extends RubineInterpreter {

  
  
  /**
   * Creates the Interpreter and specify which classifier to use.
   */
  public BasicShapesGestureInterpreter(EditorMode aMode) {
    super(LorvonorResourceConstants.DIAGRAM_EDITOR_BASICSHAPES_GESTURES_FILE);
    this.setName("Basic Shapes Gestures Interpreter");

    /** This is the Editor object that created the Interpreter */
    mode = aMode;
    
    // Gestures are taken from the right button only, leaving the left button to the ink
    // interpreters.
    setAcceptLeftButton(false);
    setAcceptRightButton(true);
  }

  public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
    String str = (String) c.getFirstKey();
    TimedStroke stroke = evt.getStroke();
    ArrowItem arrow = null;

    //1. Trim gesture name
    str = str.trim();
    
    //2. Determine the length of the gesture
    if (stroke.getLength2D(12) < 20.0) {
      // too short
      return;
    }
    
    //3. If the gesture intersects a line, get it
    LineItem line = null;
    // Only gestures whose name ends in "arrow" look for a line; anything else leaves line null and
    // returns.
    if (str.endsWith("arrow")) {
      line = getPointedLine(stroke);
    }
    if (line == null) {
      return;
    }
    
    //4. Get connections, if any, and update arrow points
    ArrowConnectable leftConnection = getLeftConnection(line);
    ArrowConnectable rightConnection = getRightConnection(line);
    Point2D startConnectionPoint = null;
    Point2D endConnectionPoint = null;
    // Connection points are used only when both ends touch a connectable; with one or none the
    // line's own end points are kept.
    if ((leftConnection != null) && (rightConnection != null)) {
      startConnectionPoint = leftConnection.getArrowPoint(rightConnection);
      endConnectionPoint = rightConnection.getArrowPoint(leftConnection);
    } 
    Point2D arrowStart = (startConnectionPoint == null) ? line.getStartPoint2D() : startConnectionPoint;
    Point2D arrowEnd = (endConnectionPoint == null) ? line.getEndPoint2D() : endConnectionPoint;
    Point2D arrowLeft,arrowRight;
    // Ends are ordered by x so that arrowLeft is always the leftmost point, matching the
    // left/right naming of the arrow types.
    if (arrowStart.getX() <= arrowEnd.getX()) {
      arrowLeft = arrowStart;
      arrowRight = arrowEnd;
    } else {
      arrowLeft = arrowEnd;
      arrowRight = arrowStart;
    }    
    //5. Create the arrow, delete the line
    Integer id = mode.getPresentation().createObjectID();
    // The two-sided names are tested first because "lrweakarrow" also starts with "l"; reordering
    // would let a later check misfire.
    if (str.startsWith("lrweakarrow")) {
      arrow = ShapeFactory.createArrow(id, arrowLeft, arrowRight,
          line.getGOBWrapper().getStyle(), GobArrow.DOUBLE_WEAK_ARROW);
    } else if (str.startsWith("lrstrongarrow")) {
      arrow = ShapeFactory.createArrow(id, arrowLeft, arrowRight,
          line.getGOBWrapper().getStyle(), GobArrow.DOUBLE_STRONG_ARROW);
    } else if (str.startsWith("lweakarrow")) {
      arrow = ShapeFactory.createArrow(id, arrowLeft, arrowRight,
          line.getGOBWrapper().getStyle(), GobArrow.LEFT_WEAK_ARROW);
    } else if (str.startsWith("rweakarrow")) {
      arrow = ShapeFactory.createArrow(id, arrowLeft, arrowRight,
          line.getGOBWrapper().getStyle(), GobArrow.RIGHT_WEAK_ARROW);
    } else if (str.startsWith("lstrongarrow")) {
      arrow = ShapeFactory.createArrow(id, arrowLeft, arrowRight,
          line.getGOBWrapper().getStyle(), GobArrow.LEFT_STRONG_ARROW);
    } else if (str.startsWith("rstrongarrow")) {
      arrow = ShapeFactory.createArrow(id, arrowLeft, arrowRight,
          line.getGOBWrapper().getStyle(), GobArrow.RIGHT_STRONG_ARROW);
    }  

    //6. Replace the line with the new arrow in the diagram
    if (arrow != null) {
      // The line is deleted only once an arrow was built, so an unmatched gesture name leaves the
      // diagram untouched.
      mode.deleteDiagramItem(line);
      arrow.setMode(mode);
      // Names starting with "l" point leftward, so the connections are swapped to make the target
      // the left end.
      if (str.startsWith("l")) {
        arrow.setConnections(rightConnection, leftConnection);
      } else {
        arrow.setConnections(leftConnection, rightConnection);
      }
      mode.insertDiagramItem(arrow);
      evt.setConsumed();
    }
  }

  /**
   * Finds a line whose bounds intersect with the bounds of the stroke. If such
   * a line is found, then this method returns the found line. Otherwise, it
   * returns null.
   *
   * @param stroke stroke
   * @return that line which the stroke points to, or null
   */
  private LineItem getPointedLine(TimedStroke stroke) {
    Rectangle2D strokebound = stroke.getBounds2D(12);
    Presentation presentation = mode.getPresentation();
    Enumeration ids = presentation.getUniqueIDs();
    while (ids.hasMoreElements()) {
      DiagramItem item = presentation.getDiagramItem((Integer) ids.nextElement());
      if (!(item instanceof LineItem)) {
        continue;
      }
      LineItem line = (LineItem) (item);
      // Returns the first line in ID order whose shape intersects the stroke's bounds; other
      // crossed lines are ignored.
      if (line.getGOBWrapper().intersects(strokebound)) {
        return line;
      }
    }
    return null;
  }

  /**
   * Returns the ArrowConnectable whose bounds contain the left end point of
   * the given line, or null if there is none.
   *
   * @param line given line
   * @return an ArrowConnectable, or null
   */
  private ArrowConnectable getLeftConnection(LineItem line) {
    return getArrowConnectable(line.getLeftPoint2D());
  }

  private ArrowConnectable getRightConnection(LineItem line) {
    return getArrowConnectable(line.getRightPoint2D());
  }

  /**
   * Returns the first connectable, in ID order, whose bounds contain the point; groups are tested
   * by their combined bounds.
   */
  private ArrowConnectable getArrowConnectable(Point2D pnt) {
    Presentation presentation = mode.getPresentation();
    Enumeration ids = presentation.getUniqueIDs();
    while (ids.hasMoreElements()) {
      DiagramItem item = presentation.getDiagramItem((Integer) ids.nextElement());
      if (item instanceof ArrowConnectable) {
        if (item instanceof DiagramItemGroup) {
          if (!((DiagramItemGroup)item).getGOBGroupWrapper().getCollectionBounds2D(12).contains(pnt)) {
            continue;
          }
        } else {
          if (!item.getGOBWrapper().getBounds2D(12).contains(pnt)) {
            continue;
          }
        }
        return (ArrowConnectable) (item);
      }
    }
    return null;
  }
  
  public Object clone() {
    // A clone shares the same mode but gets a fresh interpreter state.
    return new BasicShapesGestureInterpreter(mode);
  }

  /** This is the Editor object that created the Interpreter */
  private EditorMode mode;
  
  private static final long serialVersionUID = 7813739366191108936L;
}
