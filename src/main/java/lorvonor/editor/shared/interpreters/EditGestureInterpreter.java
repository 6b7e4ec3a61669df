/*
 * Turns right-button strokes, classified by a Rubine recognizer loaded from the edit gesture set,
 * into cut, copy, paste, delete, group and ungroup commands on the shared selection interpreter. A
 * stroke is consumed only when it is long enough and its class name matches one of the known
 * prefixes; otherwise it is left unconsumed.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

public class EditGestureInterpreter extends RubineInterpreter
{
    private static final long serialVersionUID = 5615317642939698110L;

    private SelectionGestureInterpreter selectionInterpreter;

    public EditGestureInterpreter(SelectionGestureInterpreter selectionInterpreter)
    {
        super(LorvonorResourceConstants.EDIT_GESTURES_FILE);
        setName("Edit Gestures Interpreter");
        this.selectionInterpreter = selectionInterpreter;
        setAcceptLeftButton(false);
        setAcceptRightButton(true);
    }

    public void handleSingleStroke(SingleStrokeEvent evt, Classification c)
    {
        // The class name is trimmed and matched by prefix, so a name such as "copy2" still
        // triggers copy. The prefixes are tested in order, and none of the listed names starts
        // with an earlier one.
        String str = (String) c.getFirstKey();
        TimedStroke stroke = evt.getStroke();
        str = str.trim();

        // Strokes with a measured length under 20 return here before any command runs, and they
        // stay unconsumed.
        if (stroke.getLength2D(12) < 20)
        {
            return;
        }

        if (str.startsWith("cut"))
        {
            selectionInterpreter.cutSelected();
        }
        else if (str.startsWith("copy"))
        {
            selectionInterpreter.copySelected();
        }
        else if (str.startsWith("paste"))
        {
            selectionInterpreter.paste();
        }
        else if (str.startsWith("delete"))
        {
            selectionInterpreter.deleteSelected();
        }
        else if (str.startsWith("group"))
        {
            selectionInterpreter.groupSelected();
        }
        else if (str.startsWith("ungroup"))
        {
            selectionInterpreter.ungroupSelected();
        }
        else
        {
            return;
        }

        evt.setConsumed(true);
    }

    /**
     * The copy shares the same selection interpreter instead of creating a new one.
     */
    public Object clone()
    {
        return new EditGestureInterpreter(selectionInterpreter);
    }
}
