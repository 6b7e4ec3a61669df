/*
 * Drags the current selection with the right button. A new stroke that starts inside the bounds of
 * any selected item arms the drag and records its start point. Each stroke update then translates
 * every selected item by the distance moved since the last recorded point. The finished stroke
 * fires a location change on each item and disarms the drag. The selected items, the armed flag
 * and the last point are shared by the three handlers, so they depend on being called in that
 * order for one stroke.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.DiagramItemGroup;

import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class MoveSelectedInterpreter extends InterpreterImpl
{
    private static final long serialVersionUID = 6842269890427306837L;

    private SelectionGestureInterpreter selectionInterpreter;
    /**
     * Filled when a stroke starts; the update and single-stroke handlers act on this array instead
     * of asking the selection interpreter again.
     */
    private DiagramItem[] selectedItems;

    /**
     * Set when a press lands on a selected item and cleared when that stroke finishes; it gates
     * the update and single-stroke handlers.
     */
    boolean isOverSelected;
    double lastX, lastY;

    public MoveSelectedInterpreter(SelectionGestureInterpreter selectionInterpreter)
    {
        this.selectionInterpreter = selectionInterpreter;
        setName("Move Selected Item Interpreter");
        setAcceptLeftButton(false);
        setAcceptMiddleButton(false);
        setAcceptRightButton(true);
    }

    public void handleNewStroke(NewStrokeEvent evt)
    {
        TimedStroke stk = evt.getStroke();

        selectedItems = selectionInterpreter.getSelectedDiagramItems();

        if (selectedItems.length < 1) return;

        Point2D ptPress = stk.getStartPoint2D(12);

        isOverSelected = false;
        for (int i = 0; i < selectedItems.length; i++)
        {
            Rectangle2D bound;
            DiagramItem item = selectedItems[i];

            // A group is hit-tested against the bounds of its whole collection, and a single item
            // against its own bounds.
            if (item instanceof DiagramItemGroup)
            {
                bound = ((DiagramItemGroup) item)
                    .getGOBGroupWrapper()
                    .getCollectionBounds2D(12);
            }
            else
            {
                bound = item.getGOBWrapper().getBounds2D(
                12);
            }

            if (bound.contains(ptPress))
            {
                isOverSelected = true;
                break;
            }
        }

        if (!isOverSelected) return;

        // Consuming the press and turning off rendering keeps the drag stroke from being rendered.
        evt.setConsumed();
        evt.setShouldRender(false);

        lastX = ptPress.getX();
        lastY = ptPress.getY();
    }

    public void handleUpdateStroke(UpdateStrokeEvent evt)
    {
        if (!isOverSelected) return;

        TimedStroke stk = evt.getStroke();
        Point2D pt = stk.getEndPoint2D(12);

        // Deltas are measured from the previous update, not from the press, so each call moves the
        // items only by the increment. For example, a last point of (100,50) and an end point of
        // (105,48) translate by (5,-2) and make (105,48) the new last point.
        double deltaX = pt.getX() - lastX;
        double deltaY = pt.getY() - lastY;
        AffineTransform trans = new AffineTransform();

        trans.translate(deltaX, deltaY);

        for (int i = 0; i < selectedItems.length; i++)
        {
            applyTransform(selectedItems[i], trans);
        }

        lastX = pt.getX();
        lastY = pt.getY();

        evt.setConsumed();
        evt.setShouldRender(false);
    }

    public void handleSingleStroke(SingleStrokeEvent evt)
    {
        if (isOverSelected)
        {
            evt.setConsumed();
            evt.setShouldRender(false);
            for (int i = 0; i < selectedItems.length; i++)
            {
                // Listeners hear of the move once per drag, with null old and new values, not on
                // every update.
                selectedItems[i].firePropertyChange(DiagramItem.LOCATION_PROPERTY, null, null);
            }
            isOverSelected = false;
        }
    }

    private void applyTransform(DiagramItem item, AffineTransform trans)
    {
        if (item instanceof DiagramItemGroup)
        {
            ((DiagramItemGroup) item).getGOBGroupWrapper().applyTransform(
            trans);
        }
        else
        {
            item.getGOBWrapper().applyTransform(trans);
        }
    }

    public Object clone()
    {
        return new MoveSelectedInterpreter(selectionInterpreter);
    }

}
