/*
 * Root dispatcher for left-button ink strokes. Each new stroke gets the editor's current style
 * before the parent class handles it, and the stored editor mode is exposed to callers.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.editor.EditorMode;

import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.DefaultMultiInterpreterImpl;

public class RootInkInterpreterDispatcher extends DefaultMultiInterpreterImpl
{
    private static final long serialVersionUID = 6720383982549025630L;

    private EditorMode mode;

    public RootInkInterpreterDispatcher(EditorMode aMode)
    {
        mode = aMode;

        setAcceptLeftButton(true);
        setAcceptRightButton(false);
    }

    public EditorMode getEditorMode()
    {
        return mode;
    }

    public void handleNewStroke(NewStrokeEvent evt)
    {
        // The style is looked up for each stroke, so a style change applies to the next stroke
        // drawn.
        evt.getStroke().setStyle(mode.getEditor().getCurrentStyle());
        super.handleNewStroke(evt);
    }


}
