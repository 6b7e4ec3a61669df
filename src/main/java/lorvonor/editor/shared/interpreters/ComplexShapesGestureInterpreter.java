package lorvonor.editor.shared.interpreters;

import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.modes.DiagramComplexEditorMode;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.objects.GObText;
import edu.berkeley.guir.lib.satin.objects.Style;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Gesture Interpreter that starts and finishes drawing complex shapes.
 * 
 */
public class ComplexShapesGestureInterpreter extends InterpreterImpl {

  
  /**
   * Creates the Interpreter.
   */
  public ComplexShapesGestureInterpreter(EditorMode aMode) {
    this.setName("Complex shape gesture Interpreter");

    /**
     * This is the Editor object that created the Interpreter
     */
    mode = (DiagramComplexEditorMode)aMode;
    
    setAcceptLeftButton(false);
    setAcceptRightButton(true);
    
    // The hint "drawing" is scaled tenfold in light gray and shown on the sheet while a complex
    // shape is in progress.
    this.drawHint = new GObText("drawing");
    Style style = drawHint.getStyle();
    style.setFontColor(Color.LIGHT_GRAY);
    drawHint.setStyle(style);
    AffineTransform trans = new AffineTransform();
    trans.scale(10.0,10.0);
    drawHint.applyTransform(trans);
  }
  
  public void handleSingleStroke(SingleStrokeEvent evt) {
    // The editor-mode listener is installed lazily on the first stroke, and only once per
    // interpreter instance.
    if (firstCall) {
      mode.getEditor().addPropertyChangeListener(
          Editor.EDITOR_MODE,
          new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
              EditorMode oldMode = (EditorMode)evt.getOldValue();
              // Only a switch away from this mode matters; any shape in progress is then finished
              // and the hint removed.
              if (oldMode != mode) {
                return;
              }
              if (mode.getInProcess()) {
                mode.handleShape();
                mode.setInProcess(false);
                mode.getPresentation().getCurrentSlide().getSatinSheet().remove(drawHint);
              }
            }
          });
      firstCall = false;
    }

    // A stroke starting near the left border starts drawing or finishes the complex shape
    TimedStroke stroke = evt.getStroke();
    // The stroke's left edge must lie under 15 units from the sheet's left border to count as a
    // start or finish gesture.
    if (stroke.getBounds2D().getMinX() < 15 && !mode.getInProcess()) {
      mode.getPresentation().getCurrentSlide().getSatinSheet().add(drawHint);
      mode.setInProcess(true);
    } else if (stroke.getBounds2D().getMinX() < 15  && mode.getInProcess()) {
      // The shape is ended only if handleShape reports success; otherwise drawing stays in
      // progress and the hint stays shown.
      if (mode.handleShape()) {
      mode.setInProcess(false);
      mode.getPresentation().getCurrentSlide().getSatinSheet().remove(drawHint);        
      evt.setConsumed(true);
      }
    }
  }
  
  
  public Object clone() {
    return new ComplexShapesGestureInterpreter(mode);
  }
  
  /** This is the Editor object that created the Interpreter */
  private DiagramComplexEditorMode mode;
  
  /** if called firstly, install PropertyChangeListener */
  private boolean firstCall = true;
  
  /** a hint shown to the user while drawing */
  private GObText drawHint;
  
  private static final long serialVersionUID = -4707867882021456445L;
}
