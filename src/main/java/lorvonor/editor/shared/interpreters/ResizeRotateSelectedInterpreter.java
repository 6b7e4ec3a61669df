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

/**
 * Resizes or rotates the selection with right-button strokes that start outside the combined
 * selection bounds. The effect is chosen by where the press lands relative to those bounds, and a
 * mode becomes active only after a repeated press.
 */
public class ResizeRotateSelectedInterpreter extends InterpreterImpl
{
    private SelectionGestureInterpreter selectionInterpreter;
    private DiagramItem[] selectedItems;

    /**
     * The resize mode that is active while the stroke continues. An empty string means no resize
     * is active.
     */
    private String resize = "";
    /**
     * The rotate mode that is active while the stroke continues. An empty string means no rotation
     * is active.
     */
    private String rotate = "";
    /**
     * Start time of the press that armed a mode. -1 means nothing is armed.
     */
    private long firstClickTime = -1L;
    /**
     * The mode that was armed, which a following press must repeat to activate it.
     */
    private String armedMode = "";

    public static final String RESIZE_LARGE_RIGHT = "largeRight";
    public static final String RESIZE_LARGE_DOWN = "largeDown";
    public static final String RESIZE_SMALL_LEFT = "smallLeft";
    public static final String RESIZE_SMALL_UP = "smallUp";
    public static final String ROTATE_CLOCKWISE = "rotateClockwise";
    public static final String ROTATE_COUNTERCLOCKWISE = "rotateCounterclockwise";

    private static final long serialVersionUID = 3616909799341243150L;

    public ResizeRotateSelectedInterpreter(
            SelectionGestureInterpreter selectionInterpreter)
    {
        this.selectionInterpreter = selectionInterpreter;
        commonInitializations();
    }

    private void commonInitializations()
    {
        setName("Resize/Rotate Selected Item Interpreter");
        setAcceptLeftButton(false);
        setAcceptMiddleButton(false);
        setAcceptRightButton(true);
    }

    /**
     * Resets all state, both active and armed, to idle.
     */
    private void init()
    {
        resize = "";
        rotate = "";
        firstClickTime = -1L;
        armedMode = "";
    }

    public void handleNewStroke(NewStrokeEvent evt)
    {
        TimedStroke stk = evt.getStroke();

        // The selection is captured at the press. Updates act on this array.
        selectedItems = selectionInterpreter.getSelectedDiagramItems();

        // return if there is no selection.
        if (selectedItems.length < 1) return;

        // get the first point of the stroke in drawing coordinates.
        Point2D ptPress = stk.getStartPoint2D(12);

        // These accumulate the union of all selected bounds. A press inside any single bound
        // aborts earlier.
        double minX = java.lang.Double.MAX_VALUE, minY = java.lang.Double.MAX_VALUE;
        double maxX = -java.lang.Double.MAX_VALUE, maxY = -java.lang.Double.MAX_VALUE;

        // for each of the selected item
        for (int i = 0; i < selectedItems.length; i++)
        {
            Rectangle2D bound; // hold the bound of the selection
            DiagramItem item = selectedItems[i]; // the item we are currently
            // handling

            // get the bound for the group of items if it is a group of items
            // and get
            // the bound
            // for a single item if it is just a single item.
            if (item instanceof DiagramItemGroup)
            {
                bound = ((DiagramItemGroup) item).getGOBGroupWrapper()
                        .getCollectionBounds2D(12);
            }
            else
            {
                bound = item.getGOBWrapper().getBounds2D(
                        12);
            }

            // if the selection contains the point, then the initial stroke is
            // not
            // intended for resize or rotation.
            if (bound.contains(ptPress))
            {
                // A press inside a selected item belongs to moving it, so all state is reset and
                // the event is left for other interpreters.
                init();
                return;
            }

            // update the extreme values of the bound for all the selected
            // items.
            if (minX > bound.getMinX()) minX = bound.getMinX();
            if (maxX < bound.getMaxX()) maxX = bound.getMaxX();
            if (minY > bound.getMinY()) minY = bound.getMinY();
            if (maxY < bound.getMaxY()) maxY = bound.getMaxY();
        }

        double x = ptPress.getX();
        double y = ptPress.getY();
        // a click straight below or above the bound resizes vertically; a
        // click in a south corner region rotates clockwise and one in a north
        // corner region rotates counterclockwise.
        if (x >= minX && x <= maxX)
        {
            // Inside the vertical span of the bounds, only vertical resizing is possible. A press
            // inside both spans is inside the union box and does nothing.
            if (y > maxY)
                resize = RESIZE_LARGE_DOWN;
            else if (y < minY)
                resize = RESIZE_SMALL_UP;
            else
            {
                init();
                return;
            }
            // if the first click falls into the west region then make it
            // small, if it falls into the east region make it large.
        }
        else if (x < minX)
        {
            if (y > maxY)
                rotate = ROTATE_CLOCKWISE;
            else if (y < minY)
                rotate = ROTATE_COUNTERCLOCKWISE;
            else
                resize = RESIZE_SMALL_LEFT;
        }
        else
        {
            if (y > maxY)
                rotate = ROTATE_CLOCKWISE;
            else if (y < minY)
                rotate = ROTATE_COUNTERCLOCKWISE;
            else
                resize = RESIZE_LARGE_RIGHT;
        }

        // on the first click remember the intended mode. On a later click
        // the mode stays active only if it matches the remembered one and
        // came within 500ms; otherwise the current mode is remembered as a
        // new first click.
        if (firstClickTime == -1)
        {
            if (!resize.equals(""))
            {
                armedMode = resize;
            }
            else if (!rotate.equals(""))
            {
                armedMode = rotate;
            }
            else
            {
                return;
            }
            firstClickTime = evt.getStroke().getStartTime();
            resize = "";
            rotate = "";
        }
        else
        {
            // A press within 500 ms of the armed press, in the same region, keeps resize or rotate
            // set, so this stroke applies the mode. For example, armed at t=1000 and pressed again
            // at t=1400 activates the mode; a press at t=1600 re-arms instead.
            long secondClickTime = evt.getStroke().getStartTime();
            if ((secondClickTime - firstClickTime) > 500
                    || armedMode.equals("")
                    || !(armedMode.equals(resize) || armedMode.equals(rotate)))
            {
                if (!resize.equals(""))
                {
                    armedMode = resize;
                }
                else if (!rotate.equals(""))
                {
                    armedMode = rotate;
                }
                else
                {
                    // A region that maps to no mode clears everything and leaves the event
                    // unconsumed.
                    init();
                    return;
                }
                firstClickTime = secondClickTime;
                resize = "";
                rotate = "";
            }
        }

        evt.setConsumed();
        evt.setShouldRender(false);
    }

    public void handleUpdateStroke(UpdateStrokeEvent evt)
    {
        // if resize mode is not set and rotate mode is not set. return.
        if (resize.equals("") && rotate.equals("")) return;

        // resize stuff
        if (!resize.equals(""))
        {
            // for each of the selected items
            for (int i = 0; i < selectedItems.length; i++)
            {
                DiagramItem item = selectedItems[i];

                // get the current location of the DiagramItem
                Point2D oldLoc = item.getGOBWrapper().getLocation2D(
                        12);

                // get the transform
                AffineTransform afTrans = new AffineTransform();
                // Each update scales by 1%. For example, ten updates grow the width by 1.01^10,
                // about 10.5%.
                if (resize.equals(RESIZE_LARGE_RIGHT))
                    afTrans.scale(1.01, 1.00);
                else if (resize.equals(RESIZE_LARGE_DOWN))
                    afTrans.scale(1.00, 1.01);
                else if (resize.equals(RESIZE_SMALL_LEFT))
                    afTrans.scale(0.99, 1.00);
                else if (resize.equals(RESIZE_SMALL_UP))
                    afTrans.scale(1.00, 0.99);

                // resize the item
                applyTransform(item, afTrans);

                // get the location of the item after the scaling
                Point2D newLoc = item.getGOBWrapper().getLocation2D(
                        12);
                // get a affine transform to move the item to its original
                // location
                afTrans = new AffineTransform();
                // Translating by old minus new restores the original location after the scale.
                afTrans.translate(oldLoc.getX() - newLoc.getX(), oldLoc.getY()
                        - newLoc.getY());

                // move the item to its original location
                applyTransform(item, afTrans);
            }
        }
        // rotation stuff
        else if (!rotate.equals(""))
        {
            for (int i = 0; i < selectedItems.length; i++)
            {
                DiagramItem item = selectedItems[i];

                Point2D oldLoc = item.getGOBWrapper().getLocation2D(
                        12);

                AffineTransform afTrans = new AffineTransform();
                // Each update rotates by one degree, then the item is moved back to its original
                // location in the same way as a resize.
                if (rotate.equals(ROTATE_CLOCKWISE))
                    afTrans.rotate(Math.toRadians(1.00f));
                else if (rotate.equals(ROTATE_COUNTERCLOCKWISE))
                    afTrans.rotate(-Math.toRadians(1.00f));
                applyTransform(item, afTrans);

                Point2D newLoc = item.getGOBWrapper().getLocation2D(
                        12);

                afTrans = new AffineTransform();
                afTrans.translate(oldLoc.getX() - newLoc.getX(), oldLoc.getY()
                        - newLoc.getY());

                applyTransform(item, afTrans);
            }
        }

        evt.setConsumed();
        evt.setShouldRender(false);
    }

    public void handleSingleStroke(SingleStrokeEvent evt)
    {
        if (resize.equals("") && rotate.equals(""))
        {
            return;
        }

        // One "size" change per item is fired at release, for resizes and rotations alike.
        for (int i = 0; i < selectedItems.length; i++)
        {
            selectedItems[i].firePropertyChange(DiagramItem.SIZE_PROPERTY, null, null);
        }
        // Resets state, so the next gesture must again be armed with a first press.
        init();

        evt.setConsumed();
        evt.setShouldRender(false);
    }

    /**
     * Groups are transformed through their group wrapper so all members change together.
     */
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
        return new ResizeRotateSelectedInterpreter(selectionInterpreter);
    }

}
