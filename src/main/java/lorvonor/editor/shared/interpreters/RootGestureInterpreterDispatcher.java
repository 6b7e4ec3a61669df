/*
 * Root dispatcher for right-button gesture strokes. It styles each new stroke as a wide,
 * half-transparent light gray trail, delegates each event to the parent class, and then consumes
 * every finished stroke.
 */
package lorvonor.editor.shared.interpreters;

import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.DefaultMultiInterpreterImpl;
import edu.berkeley.guir.lib.satin.objects.Style;

import java.awt.Color;

public class RootGestureInterpreterDispatcher extends
    DefaultMultiInterpreterImpl
{
    private static final long serialVersionUID = 8786064759900794590L;

    /**
     * One shared style instance, set up in the anonymous subclass's initializer, is applied to
     * every gesture stroke.
     */
    private static final Style GESTURE_STYLE = new Style()
    {
        private static final long serialVersionUID = 1587567454376702483L;
        {
            setDrawColor(Color.LIGHT_GRAY);
            setDrawTransparency(0.5f);
            setLineWidth(10.0f);
        }
    };

    public RootGestureInterpreterDispatcher()
    {
        setAcceptLeftButton(false);
        setAcceptRightButton(true);
    }

    public void handleNewStroke(NewStrokeEvent evt)
    {
        // The style is set before delegating, so the stroke is already styled when the parent
        // class handles it.
        evt.getStroke().setStyle(GESTURE_STYLE);
        super.handleNewStroke(evt);
    }

    public void handleSingleStroke(SingleStrokeEvent evt)
    {
        // Consumption happens after the parent class has run, whatever its outcome.
        super.handleSingleStroke(evt);

        evt.setConsumed();
    }
}
