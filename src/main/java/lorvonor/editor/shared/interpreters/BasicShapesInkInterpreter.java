/*
 * Turns left-button ink strokes into diagram shapes. A Rubine classifier names the stroke, the
 * first matching name prefix picks a ShapeFactory method, and the mode inserts the shape under a
 * fresh object ID. The one-argument handleSingleStroke clears the handled flag before delegating
 * to the superclass, and only the two-argument method sets it. So a stroke that produced no shape
 * can still become a plain line when its ends are more than 20 apart.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.ShapeFactory;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.Point2D;

/**
 * Ink Interpreter that recognizes basic shapes.
 * 
 */
public class BasicShapesInkInterpreter extends RubineInterpreter {
  
  /**
   * Creates the Interpreter and specify which classifier to use.
   */
  public BasicShapesInkInterpreter(EditorMode aMode) {
    super(LorvonorResourceConstants.DIAGRAM_EDITOR_BASICSHAPES_FILE);
    this.setName("Basic Shapes Interpreter");
    
    /**
     * This is the Editor object that created the Interpreter
     */
    mode = aMode;
    
    setAcceptLeftButton(true);
    setAcceptRightButton(false);
  }
  
  public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
    String str = (String) c.getFirstKey();
    TimedStroke stroke = evt.getStroke();
    // The editor's current style is applied before the length check, so even strokes rejected as
    // too short carry it.
    stroke.setStyle(mode.getEditor().getCurrentStyle());
    DiagramItem ditem = null;
    
    //1. Trim gesture name
    str = str.trim();
    
    //2. Determine the length of the gesture
    if (stroke.getLength2D(12) < 20.0) {
      // too short
      return;
    }
    
    //3. Create the shape
    Integer id = mode.getPresentation().createObjectID();
    // Prefixes are tested in this order and the first match wins; a name matching none leaves
    // ditem null, so nothing is inserted and handled stays false.
    if (str.startsWith("line")) {
      ditem = ShapeFactory.createLine(id, stroke);
    } else if (str.startsWith("rectangle")) {
      ditem = ShapeFactory.createRectangle(id, stroke);
    } else if (str.startsWith("square")) {
      ditem = ShapeFactory.createSquare(id, stroke);
    } else if (str.startsWith("parallelogram")) {
      ditem = ShapeFactory.createParallelogram(id, stroke);
    } else if (str.startsWith("rhombus")) {
      ditem = ShapeFactory.createRhombus(id, stroke);
    } else if (str.startsWith("ellipse")) {
      ditem = ShapeFactory.createEllipse(id, stroke);
    } else if (str.startsWith("circle")) {
      ditem = ShapeFactory.createCircle(id, stroke);
    } else if (str.startsWith("triangle")) {
      ditem = ShapeFactory.createTriangle(id, stroke);
    } else if (str.startsWith("strongarrow")) {
      ditem = ShapeFactory.createStrongarrow(id, stroke);
    } else if (str.startsWith("weakarrow")) {
      ditem = ShapeFactory.createWeakarrow(id, stroke);
    }
    
    //4. Add the new shape to the diagram
    if (ditem != null) {
      mode.insertDiagramItem(ditem);
      // Tells the one-argument override that a shape was made, so it skips its fallback line.
      handled = true;
      evt.setConsumed();
    }
  }
  private boolean handled = false;
  
  public void handleSingleStroke(SingleStrokeEvent evt) {
    // Reset for each stroke because one instance handles many strokes in turn.
    handled = false;
    super.handleSingleStroke(evt);
    // an unrecognized stroke that is long enough becomes a line
    if (!handled) {
      TimedStroke stroke = evt.getStroke();
      Point2D start = stroke.getStartPoint2D(12);
      Point2D end = stroke.getEndPoint2D(12);     
      // This uses straight start-to-end distance, not path length. A stroke 15 long was already
      // rejected above, and its ends lie at most 15 apart, so it gets no line here either. A long
      // loop whose ends meet also yields nothing.
      if (start.distance(end) > 20.0) {
        Integer id = mode.getPresentation().createObjectID();
        DiagramItem line = ShapeFactory.createLine(id, stroke);
        mode.insertDiagramItem(line);
      }   
      handled = true;
    }
    // The event is consumed whether or not any item was created.
    evt.setConsumed(true);
  }


  
  public Object clone() {
    // The clone shares the mode but starts with handled false.
    return new BasicShapesInkInterpreter(mode);
  }
  
  /** This is the Editor object that created the Interpreter */
  private EditorMode mode;
  
  private static final long serialVersionUID = 3274645980653420691L;
}
