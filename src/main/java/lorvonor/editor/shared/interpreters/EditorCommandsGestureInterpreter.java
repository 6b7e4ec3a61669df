/*
 * Classifies right-button strokes against the slide-management gesture set and writes each
 * recognized class name to standard output. Strokes with a measured length under 20 return early.
 * A longer stroke reaches a prefix test that decides whether the event is consumed. The stored
 * editor mode is used only when cloning.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

public class EditorCommandsGestureInterpreter extends RubineInterpreter
{
    private static final long serialVersionUID = 8908743763695580154L;

    private EditorMode mode;

    public EditorCommandsGestureInterpreter(EditorMode aMode)
    {
        super(LorvonorResourceConstants.SLIDE_MANAGEMENT_GESTURES_FILE);
        setName("Slide Management Interpreter");
        mode = aMode;
        setAcceptLeftButton(false);
        setAcceptRightButton(true);
    }

    public void handleSingleStroke(SingleStrokeEvent evt, Classification c)
    {
        String str = (String) c.getFirstKey();
        TimedStroke stk = evt.getStroke();
        str = str.trim();
        // Printing happens before the length check, so even strokes that are then ignored show up
        // in the output.
        System.out.println("I recognized the string: " + str);
        if (stk.getLength2D(12) < 20) return;
        if (str.startsWith(""))
        {
            evt.setConsumed();
        }
    }

    /**
     * The clone is bound to the same editor mode instance.
     */
    public Object clone()
    {
        return new EditorCommandsGestureInterpreter(mode);
    }

}
