package lorvonor.editor.shared.interpreters;

import lorvonor.editor.EditorMode;
import lorvonor.editor.modes.DiagramComplexEditorMode;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

/**
 * Ink Interpreter that collects strokes of a complex shape.
 *
 */
public class ComplexShapesInkInterpreter extends InterpreterImpl {

  
  /**
   * Creates the Interpreter.
   */
  public ComplexShapesInkInterpreter(EditorMode aMode) {
    this.setName("Complex shape ink Interpreter");

    /**
     * This is the Editor object that created the Interpreter
     */
    mode = (DiagramComplexEditorMode)aMode;
    
    setAcceptLeftButton(true);
    setAcceptRightButton(false);
  }
  
  public void handleSingleStroke(SingleStrokeEvent evt) {
    // Strokes drawn outside a complex-shape session are consumed and discarded, not left as loose
    // ink.
    if (!mode.getInProcess()) {
      evt.setConsumed(true);
      return;
    }
      
    TimedStroke stroke = evt.getStroke();
    // Collected strokes are passed to the mode, which turns them into a shape when the session
    // ends.
    mode.addTimedStroke(stroke);
    evt.setConsumed();
  }
  
  
  public Object clone() {
    return new ComplexShapesInkInterpreter(mode);
  }
  
  /** This is the Editor object that created the Interpreter */
  private DiagramComplexEditorMode mode;

  private static final long serialVersionUID = -7209515868160465159L;
  
}
