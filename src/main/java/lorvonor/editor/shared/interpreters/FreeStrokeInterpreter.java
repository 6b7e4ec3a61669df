/*
 * Turns each finished stroke into a free-hand drawing item. The stroke takes the editor's current
 * style and receives a fresh object ID from the mode's presentation. It is then wrapped as a
 * FreeStroke, inserted into the diagram through the mode, and consumed.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.items.FreeStroke;
import lorvonor.presentations.Presentation;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.DefaultInterpreterImpl;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

public class FreeStrokeInterpreter extends DefaultInterpreterImpl
{
    private static final long serialVersionUID = 2968097118100303331L;
    private EditorMode mode;

    public FreeStrokeInterpreter(EditorMode aMode)
    {
        mode = aMode;
    }

    public void handleSingleStroke(SingleStrokeEvent evt)
    {
        TimedStroke stroke = evt.getStroke();
        // The style is applied before the stroke is wrapped, so the inserted item carries it.
        stroke.setStyle(mode.getEditor().getCurrentStyle());
        Presentation pre = mode.getPresentation();
        Integer newID = pre.createObjectID();
        FreeStroke strokeItem = new FreeStroke(newID, evt.getStroke());

        mode.insertDiagramItem(strokeItem);
        evt.setConsumed();
    }
}
