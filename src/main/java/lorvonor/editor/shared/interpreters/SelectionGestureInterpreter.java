package lorvonor.editor.shared.interpreters;

import lorvonor.editor.Editor;
import lorvonor.editor.shared.items.ArrowItem;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.DiagramItemGroup;
import lorvonor.editor.shared.items.EllipseItem;
import lorvonor.editor.shared.items.FreeStroke;
import lorvonor.editor.shared.items.GobArrow;
import lorvonor.editor.shared.items.GobEllipse;
import lorvonor.editor.shared.items.GobLine;
import lorvonor.editor.shared.items.GobPath;
import lorvonor.editor.shared.items.GobPolygon;
import lorvonor.editor.shared.items.ItemsGroup;
import lorvonor.editor.shared.items.LineItem;
import lorvonor.editor.shared.items.PathItem;
import lorvonor.editor.shared.items.PolygonItem;
import lorvonor.editor.shared.items.TextItem;
import lorvonor.presentations.Presentation;

import edu.berkeley.guir.lib.awt.geom.GeomLib;
import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.objects.GObJComponentWrapper;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroup;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroupImpl;
import edu.berkeley.guir.lib.satin.objects.Style;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the interpreter that interprets gesture for selecting objects.
 * After selecting objects, the user can choose different menu items to 
 * process the selected objects. The interpreter listens to the right mouse
 * button actions.
 */
public class SelectionGestureInterpreter extends InterpreterImpl {

    /**
     * Serial version id.
     */
    private static final long serialVersionUID = -725358468862799015L;

    /**
     * Holds a list of selected diagram items.
     */
    private Vector selectedItems = new Vector();

    /**
     * Holds a list of diagram items to paste. 
     */
    private Vector itemsToPaste = new Vector();

    /**
     * Holds a reference to the Sheet.
     */
    private Sheet sheet;

    /**
     * Holds a reference to the Editor.
     */
    private Editor editor;

    /**
     * Listen for unselections (i.e. if user deletes an item).
     */
    private PropertyChangeListener itemRemovedListener;

    /**
     * Constructor of SelectionGestureInterpreter.
     * 
     * @param s
     *            the Sheet
     * @param editor
     *            the Editor           
     */
    public SelectionGestureInterpreter(final Sheet s, final Editor editor) {
        // Only right-button strokes reach this interpreter. The listener drops a selected item
        // from selectedItems once it is removed, so later group, style or copy actions don't act
        // on an item that is gone.
        sheet = s;
        this.editor = editor;
        setName("Selection gesture Interpreter");
        setAcceptLeftButton(false);
        setAcceptRightButton(true);
        itemRemovedListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Only "hasBeenRemoved" events drop the item. Any other property change delivered
                // to this listener is ignored.
                if (!evt.getPropertyName().equals(DiagramItem.HAS_BEEN_REMOVED)) return;
                DiagramItem item = (DiagramItem) evt.getSource();
                selectedItems.remove(item);
            }
        };
    }

    /**
     * Detect objects selected by the gesture.
     * 
     * @param evt
     *            A SingleStrokeEvent.
     */
    public void handleSingleStroke(SingleStrokeEvent evt) {
        // A stroke counts as a selection lasso only if it is long enough and its two ends come
        // back near each other. Otherwise the method returns without consuming the event, so other
        // interpreters still get the stroke.
        TimedStroke stroke = evt.getStroke();

        // if it is really short stroke, ignore it

        if (stroke.getLength2D(12) < 80) {
            return;
        }

        // roughly determine whether the stroke is self-intersecting
        // by calculating the distance between the first 1/5 of
        // stroke and the last 1/5

        TimedStroke stkA = stroke.getSubstroke(0.00, 0.20);
        TimedStroke stkB = stroke.getSubstroke(0.80, 1.00);

        // This compares the first and last fifth of the stroke. A loop whose ends come within 150
        // units passes; an open stroke whose ends stay 200 apart is rejected.
        double dist = GeomLib.minDistance(stkA.getPolygon2D(12),
                stkB.getPolygon2D(12));
        if (dist > 150) {
            return;
        }

        // Items are tested against the bounding box of the stroke, not its traced shape.
        Vector enclosedItems = getEnclosedDiagramItems(stroke);
        // If nothing is enclosed, the event is left unconsumed.
        if (enclosedItems.size() < 1) {
            return;
        }
        // This toggles each enclosed item on its own. Circling items that are already selected
        // deselects them, and a mixed set flips each item.
        modifySelectedItems(enclosedItems);
        evt.setConsumed(true);       
    }

    /**
     * Deselect the DiagramItem and remove it from the selected list.
     * @param item to be deselected.
     */
    private void deselectItem(DiagramItem item) {
        // setSelected(false) must run before markItem, because markItem branches on getSelected
        // and restores the saved style only for an unselected item.
        item.removePropertyChangeListener(itemRemovedListener);
        selectedItems.remove(item);
        item.setSelected(false);
        markItem(item);
    }

    /**
     * Select the DiagramItem. Put the diagramitem in the selected list.
     * @param item to be selected.
     */
    private void selectItem(DiagramItem item) {
        // setSelected(true) must run before markItem so the highlight branch is taken. Callers
        // only pass items that are not yet selected, so the list holds no duplicates.
        selectedItems.add(item);
        item.addPropertyChangeListener(DiagramItem.HAS_BEEN_REMOVED,
                itemRemovedListener);
        item.setSelected(true);
        markItem(item);
    }

    /**
     * Set the style of diagram item when select or deselect.
     * @param item which a item of the sheet.
     */
    private void markItem(DiagramItem item) {
        // When selecting, a clone of the current style is saved as the old style before
        // transparency is set. Without the clone, the saved style would also carry the 0.5
        // transparency. A deselect relies on an earlier select having stored getOldStyle.
        if (item.getSelected()) {
            Style style = item.getGOBWrapper().getGraphicalObject().getStyle();
            item.setOldStyle((Style) style.clone());
            style.setDrawTransparency(0.5f);
            item.getGOBWrapper().getGraphicalObject().setStyle(style);
        } else {
            item.getGOBWrapper().getGraphicalObject().setStyle(
                    item.getOldStyle());
        }
    }

    /**
     * Return a clone of this interpreter.
     * 
     * @return a clone of this interpreter
     */
    public Object clone() {
        // The new interpreter shares the sheet and editor but starts with an empty selection and
        // an empty paste buffer.
        return new SelectionGestureInterpreter(sheet, editor);
    }
    
    /**
     * Method that test whether a stroke points contain a list of items.
     * @param stroke the drawn stroke
     * @return a vector of the items that the stroke encloses
     */
    private Vector getEnclosedDiagramItems(TimedStroke stroke) {
        // Only top-level items are candidates. Group members are skipped, so a lasso selects a
        // whole group, never its parts.
        Presentation pres = editor.getPresentation();
        Vector items = new Vector();
        Enumeration ids = pres.getUniqueIDs();
        while (ids.hasMoreElements()) {
            Integer id = (Integer) ids.nextElement();
            
            DiagramItem item = pres.getDiagramItem(id);
            if (!item.getIsInGroup()) {
                if (isEnclosed(stroke, item)) {
                    items.add(item);
                }
            }
        }
        return items;
    }
    
    /**
     * Method that test whether a stroke points contain the item.
     * @param stroke the drawn stroke
     * @param item one of the item on the sheet
     * @return true, if the item is selectable and its bounds are enclosed by
     *         the bounds of the stroke
     */
    private boolean isEnclosed(TimedStroke stroke, DiagramItem item) {

        // Containment is inclusive on all four edges. For example, stroke bounds spanning x
        // 10..200 enclose an item spanning 50..200. A group is measured by the collection bounds
        // of its members.
        Rectangle2D strokeBound = stroke.getBounds2D(12);
        
        final Rectangle2D itemBound;
        if (item instanceof DiagramItemGroup) {
            itemBound = ((DiagramItemGroup) item).getGOBGroupWrapper()
                    .getCollectionBounds2D(12);
        } else {
            itemBound = item.getGOBWrapper().getBounds2D(12);
        }

        // isSelectable is read from the plain wrapper, even for groups.
        if (item.getGOBWrapper().isSelectable() && (strokeBound.getMinX() <= itemBound.getMinX())
                      && (strokeBound.getMinY() <= itemBound.getMinY())
                      && (strokeBound.getMaxX() >= itemBound.getMaxX())
                      && (strokeBound.getMaxY() >= itemBound.getMaxY())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method that toggles the selection of the identified objects.
     * @param currentSelectedItems
     *                a vector of DiagramItem
     */
    private void modifySelectedItems(Vector currentSelectedItems) {

        Iterator iter = currentSelectedItems.iterator();
        while (iter.hasNext()) {
            DiagramItem item = (DiagramItem) iter.next();
            if (item.getSelected()) {
                // unselect the item
                deselectItem(item);
            } else {
                // select the item
                selectItem(item);
            }
        }
    }
    
    /**
     * Group the selected diagram items.
     */
    public void groupSelected() {
        // A group needs at least two selected items.
        if (selectedItems.size() < 2) {
            return;
        }
        // get a new id for the group
        Integer id = editor.getPresentation().createObjectID();
        DiagramItemGroup group = new ItemsGroup(id,
                new GraphicalObjectGroupImpl());
        // The count is taken before the loop because deselectItem shrinks selectedItems. Each pass
        // takes the first element, so after count passes the selection is empty.
        int count = selectedItems.size();
        for (int i = 0; i < count; i++) {
            DiagramItem item = (DiagramItem) selectedItems.firstElement();
            deselectItem(item);

            // Each member leaves the sheet so the group draws it. setIsInGroup keeps the member
            // out of later lasso tests.
            sheet.remove(item.getGOBWrapper());
            
            group.addDiagramItemToGroup(item);
            item.setIsInGroup(true);            
        }        
        // The group ends up as the only selected item.
        editor.getEditorMode().insertDiagramItem(group);
        selectItem(group);
    }

    /**
     * Ungroup the selected group.
     */
    public void ungroupSelected() {
        // Ungrouping acts only when exactly one item, a group, is selected.
        if (selectedItems.size() != 1) {
            return;
        }
        if (!(selectedItems.get(0) instanceof DiagramItemGroup)) {
            return;
        }
        DiagramItemGroup group = (DiagramItemGroup) selectedItems.get(0);
        if (group == null) {
            return;
        }
        DiagramItem[] items = group.getDiagramItems();
        for (int i = 0; i < items.length; i++) {
            DiagramItem item = items[i];
            // The group's minimum corner is added to the member's location within the group,
            // which is what moveTo places. For example, a group at x 100 with a member at x 10
            // places the member at x 110.
            double x = group.getGOBGroupWrapper().getBounds2D(
                    12).getMinX()
                    + item.getGOBWrapper().getLocation2D(11)
                            .getX();
            double y = group.getGOBGroupWrapper().getBounds2D(
                    12).getMinY()
                    + item.getGOBWrapper().getLocation2D(11)
                            .getY();

            sheet.add(item.getGOBWrapper()).moveTo(
                    12, x, y);
            // The members end up selected in place of the group.
            selectItem(item);
            group.removeDiagramItemFromGroup(items[i]);
            item.setIsInGroup(false);
        }
        // The group is deleted first, then deselected, which restores its saved style and detaches
        // the removal listener.
        editor.getEditorMode().deleteDiagramItem(group);
        deselectItem(group);
    }
    
    /**
     * Returns the selected diagram items.
     * 
     * @return The selected diagram items
     */
    public DiagramItem[] getSelectedDiagramItems() {
        // This returns a new array, so changing it leaves the selection unchanged.
        DiagramItem[] result = new DiagramItem[selectedItems.size()];
        selectedItems.copyInto(result);
        return result;
    }
    
    /**
     * Fill the selected objects with current selected background color.
     */
    public void fillSelected() {
        for (int i = 0; i < selectedItems.size(); i++) {
            DiagramItem item = (DiagramItem) selectedItems.get(i);
            // The new style starts from the saved unhighlighted style, not the displayed one, so
            // the 0.5 highlight transparency is not baked in. setStyle then re-marks the item,
            // which stores the result as the new old style.
            Style oldStyle = item.getOldStyle();
            Style newStyle = (Style) oldStyle.clone();
            newStyle.setFillColor(editor.getCurrentBackgroundColor());
            setStyle(item, oldStyle, newStyle);
        }
    }
    
    /**
     * Colors the outline of the selected objects with the current selected 
     * foreground color.
     */
    public void colorSelected() {
        for (int i = 0; i < selectedItems.size(); i++) {
            DiagramItem item = (DiagramItem) selectedItems.get(i);
            Style oldStyle = item.getOldStyle();
            Style newStyle = (Style) oldStyle.clone();
            newStyle.setDrawColor(editor.getCurrentForegroundColor());
            setStyle(item, oldStyle, newStyle);
        }
    }
    
    /**
     * Draws the outline of the selected objects with dashed lines.
     */
    public void makeSelectedDashed() {
        // The dash length is 2.5 times the current line width. For example, a width of 4 gives 10.
        float[] dasharr = new float[1];
        float dashphase = 0;
        for (int i = 0; i < selectedItems.size(); i++) {
            DiagramItem item = (DiagramItem) selectedItems.get(i);
            Style oldStyle = item.getOldStyle();
            Style newStyle = (Style) oldStyle.clone();
            int linewidth = editor.getCurrentLineWidth();
            dasharr[0] = 2.5f * linewidth;
            newStyle.setDashArray(dasharr);
            newStyle.setDashPhase(dashphase);
            setStyle(item, oldStyle, newStyle);
        }
    }
    
    /**
     * Draws the outline of the selected objects with solid lines.
     */
    public void makeSelectedSolid() {
        for (int i = 0; i < selectedItems.size(); i++) {
            DiagramItem item = (DiagramItem) selectedItems.get(i);
            Style oldStyle = item.getOldStyle();
            Style newStyle = (Style) oldStyle.clone();
            // A null dash array marks a solid line. updateLineWidthOfSelected also treats it as
            // solid.
            newStyle.setDashArray(null);
            setStyle(item, oldStyle, newStyle);
        }
    }
    
    /**
     * Updates the line width of the selected objects with the current
     * line width selected in the Editor.
     */
    public void updateLineWidthOfSelected() {
        // After the width changes, dashed items are re-dashed so that dash length keeps tracking
        // line width.
        for (int i = 0; i < selectedItems.size(); i++) {
            DiagramItem item = (DiagramItem) selectedItems.get(i);
            Style oldStyle = item.getOldStyle();
            Style newStyle = (Style) oldStyle.clone();
            newStyle.setLineWidth(editor.getCurrentLineWidth());
            setStyle(item, oldStyle, newStyle);
            float[] dasharr = null;
            try {
                dasharr = newStyle.getDashArray();
            } catch (NullPointerException e) {
                // the style has no dash array; treat it as solid
            }
            // A dash array whose first entry is non-zero counts as dashed.
            if (dasharr != null && dasharr.length > 0 && dasharr[0] != 0) {
                // the selected item is currently dashed and we
                // need to update its dash sizes; solid items stay solid
                Style dashedStyle = (Style) item.getOldStyle().clone();
                dashedStyle.setDashArray(new float[] { 2.5f * editor.getCurrentLineWidth() });
                dashedStyle.setDashPhase(0);
                setStyle(item, item.getOldStyle(), dashedStyle);
            }
        }
    }
    
    /**
     * Applies the style from the currently selected style in the editor to
     * the selected objects.
     */
    public void styleSelected() {
        for (int i = 0; i < selectedItems.size(); i++) {
            DiagramItem item = (DiagramItem) selectedItems.get(i);
            Style oldStyle = item.getOldStyle();
            Style newStyle = editor.getCurrentStyle();
            setStyle(item, oldStyle, newStyle);
            // apply the current line width to this style
            updateLineWidthOfSelected();
        }
    }
    
    /**
     * Set a new style on a diagram item and fire a propertychangeevent.
     * @param item with property of GOBWrapper.
     * @param oldStyle which is the style.
     * @param newStyle which is the style.
     */
    private void setStyle(DiagramItem item, Style oldStyle, Style newStyle) {
        // Groups take the style on their group wrapper. Both branches fire "style" with the old
        // and new style and then reapply the selection highlight.
        if (item instanceof DiagramItemGroup) {
            ((DiagramItemGroup) item).getGOBGroupWrapper().setStyle(newStyle);
            item.firePropertyChange(DiagramItem.STYLE_PROPERTY, oldStyle, newStyle);
        } else {
            item.getGOBWrapper().setStyle(newStyle);
            item.firePropertyChange(DiagramItem.STYLE_PROPERTY, oldStyle, newStyle);
        }
        markItem(item);
    }

    /**
     * paste the copied items to sheet. The items come from copySelected, and
     * each pasted item is replaced by a fresh copy, so one copySelected then
     * several paste can be invoked.
     */
    public void paste() {
        // Each item is inserted and then replaced in the buffer by a fresh copy with a new id, so
        // a later paste never inserts the same object twice.
        if (itemsToPaste.size() < 1) {
            return;
        }
        int count = itemsToPaste.size();
        for (int i = 0; i < count; i++) {
            DiagramItem item = (DiagramItem) itemsToPaste.get(i);

            editor.getEditorMode().insertDiagramItem(item);

            DiagramItem copy = copyItem(item);
            // Removing the item and adding the copy at index i keeps the buffer's order and size,
            // so count stays valid.
            itemsToPaste.remove(item);
            itemsToPaste.add(i, copy);
        }
    }

    /**
     * copy the seleted items into the itemsToPaste vector, cut also call this
     * method.
     */
    public void copySelected() {
        // An empty selection leaves the previous paste buffer intact.
        if (selectedItems.size() < 1) {
            return;
        }
        itemsToPaste.clear();
        int count = selectedItems.size();
        for (int i = 0; i < count; i++) {
            DiagramItem item = (DiagramItem) selectedItems.get(i);
            DiagramItem copy = copyItem(item);
            if (copy != null) {                
                itemsToPaste.addElement(copy);
            }
        }        
    }

    /**
     * copy a new item from the selected item.
     * 
     * @param item
     *                the source of the copy
     * @return the copied item
     */
    private DiagramItem copyItem(DiagramItem item) {
        // The copy is placed 100 units up and left of the source. For example, a source at (300,
        // 200) gives a copy at (200, 100). The location is taken, as that is what the copy is
        // moved to; an ellipse's location is not the corner of its bounds.
        double x = item.getGOBWrapper().getLocation2D(
                12).getX() - 100;
        double y = item.getGOBWrapper().getLocation2D(
                12).getY() - 100;
        DiagramItem copy;
        Integer id = editor.getPresentation().createObjectID();
        if (item instanceof FreeStroke) {
            TimedStroke stroke = ((FreeStroke) item).cloneTimedStroke();
            copy = new FreeStroke(id, stroke);
        } else if (item instanceof LineItem) {
            GobLine gob = (GobLine) ((LineItem) item).cloneGraphicalObject();
            copy = new LineItem(id, gob);
        } else if (item instanceof ArrowItem) {
            GobArrow gob = (GobArrow) ((ArrowItem) item)
                    .cloneGraphicalObject();
            copy = new ArrowItem(id, gob);
        } else if (item instanceof PathItem) {
            GobPath gob = (GobPath) ((PathItem) item).cloneGraphicalObject();
            copy = new PathItem(id, gob);
        } else if (item instanceof PolygonItem) {
            GobPolygon gob = (GobPolygon) ((PolygonItem) item)
                    .cloneGraphicalObject();
            copy = new PolygonItem(id, gob);
        } else if (item instanceof EllipseItem) {
            GobEllipse gob = (GobEllipse) ((EllipseItem) item)
                    .cloneGraphicalObject();
            copy = new EllipseItem(id, gob);
        } else if (item instanceof ItemsGroup) {
            GraphicalObjectGroup gobGroup = ((ItemsGroup) item)
                    .cloneGraphicalObjectGroup();
            copy = new ItemsGroup(id, gobGroup);
        } else if (item instanceof TextItem) {
            GObJComponentWrapper gobCom = ((TextItem) item)
                    .cloneGObJComponentWrapper();
            copy = new TextItem(id, gobCom);
        } else {
            copy = null;
        }
        // set copied diagram item position
        copy.setX(x);
        copy.setY(y);
        // The copy takes the saved unhighlighted style, so it doesn't show the selection
        // transparency.
        copy.getGOBWrapper().getGraphicalObject().setStyle(item.getOldStyle());
        // Text items keep their own position and get no transform applied.
        if (!(item instanceof TextItem)) {
            copy.getGOBWrapper().getGraphicalObject().applyTransform(
                    item.getGOBWrapper()
                            .getGraphicalObject().getTransform(
                                    12));   
        }       
        return copy;
    }

    /**
     * Cut the selected items.
     */
    public void cutSelected() {
        // Copy must run first, while the selection still lists the items that delete will remove.
        copySelected();
        deleteSelected();
    }

    /**
     * delete the selected items.
     */
    public void deleteSelected() {
        // This passes the selection vector itself, not a copy.
        editor.getEditorMode().deleteDiagramItems(selectedItems);
    }
}
