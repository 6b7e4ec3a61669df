/*
 * Presents a DiagramItemGroup's Satin group as a GraphicalObjectGroup while announcing changes in
 * membership. Each add variant delegates to the wrapped group, then fires
 * GRAPHICAL_OBJECT_COLLECTION with the added object as the new value. remove, removeAll and clear
 * fire it with each removed object as the old value. Layer moves, lookups, picking, iteration,
 * sorting and watch callbacks only delegate and fire nothing. setDiagramItem and
 * setGraphicalObject accept only group types. The wrapped group must be set before use, because
 * nearly every method goes through objectGroup.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.GraphicalObject;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectCollection;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroup;
import edu.berkeley.guir.lib.satin.watch.Watchable;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
 * Wrapper for a <code>GraphicalObjectGroup</code> and the <code>DiagramItemGroup</code>
 * it encloses.
 * <br><br>
 * The <code>GOBGroupWrapper</code> encloses some of the functionality of <code>GOBWrapper</code> and
 * <code>GraphicalObjectCollection</code>, delegating to the wrapped group and firing a
 * property change whenever a <code>GraphicalObject</code> is added or removed.
 * 
 * @see edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroup
 * @see edu.berkeley.guir.lib.satin.objects.GraphicalObjectCollection
 * */
public class GOBGroupWrapper 
	extends GOBWrapper 
	implements GraphicalObjectGroup
{
	private static final long serialVersionUID = -8884179426241702287L;
	
	/**
	 * DiagramItemGroup listens for this name to keep its item list in step with the Satin group.
	 * Its listener casts both values to GOBWrapper, so objects added or removed here are expected
	 * to be wrappers of diagram items.
	 */
	public static final String GRAPHICAL_OBJECT_COLLECTION = "graphicalObjectCollection";
	
	private DiagramItemGroup itemGroup;
	/**
	 * The wrapped Satin group; set only through setGraphicalObject and the target of every
	 * delegated call.
	 */
	private GraphicalObjectGroup objectGroup;
	
	/**
	 * Package-private and called from DiagramItemGroup.createWrapper; any other item type is
	 * refused with a ClassCastException before the base class records it.
	 */
	void setDiagramItem(DiagramItem aItem) {
		if (aItem instanceof DiagramItemGroup) {
			itemGroup = (DiagramItemGroup)aItem;
			super.setDiagramItem(aItem);
		}
		else {
			throw new ClassCastException("Item must be of type DiagramItemGroup");
		}
	}
	
	/**
	 * Get the <code>DiagramItemGroup</code> that this GOBGroupWrapper controls
	 * */
	public DiagramItemGroup getDiagramItemGroup() {
		return itemGroup;
	}
	
	/**
	 * Set the <code>GraphicalObject</code> that this GOBWrapper controls
	 * 
	 * @param obj of type <code>GraphicalObjectGroup</code>
	 **/
	public void setGraphicalObject(GraphicalObject obj) {
		 // Checked before the base class stores the object, so a refused call leaves objectGroup
		 // and the base wrapper unchanged.
		 if (obj instanceof GraphicalObjectGroup) {
			objectGroup = (GraphicalObjectGroup)obj;
			super.setGraphicalObject(obj);
		}
		else {
			throw new ClassCastException("wrapped object must be of type GrpahicalObjectGroup");
		}
	}
	
	/**
	 * Returns the group of Satin <code>GraphicalObject</code> items that are contained
	 * in this GOBGroupWrapper.
	 */
	public GraphicalObjectGroup getGraphicalObjectGroup() {
		return objectGroup;
	}
	
	/**
	 * The event carries the object the delegate returns, not the argument. When a GOBWrapper is
	 * added here, DiagramItemGroup's listener adds its item to the item list.
	 * addDiagramItemToGroup then finds the wrapper already held by the same Satin group and does
	 * not add it again, so no second event follows.
	 */
	public GraphicalObject add(GraphicalObject gob, int pos) {
		gob = objectGroup.add(gob, pos);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	/**
	 * Follows the same pattern as add: delegate, then fire with the returned object as the new
	 * value.
	 */
	public GraphicalObject addToBack(GraphicalObject gob, int pos) {
		gob = objectGroup.addToBack(gob, pos);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	public GraphicalObject addToFront(GraphicalObject gob, int pos) {
		gob = objectGroup.addToFront(gob, pos);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	public GraphicalObject add(int index, GraphicalObject gob, int pos) {
		gob = objectGroup.add(index, gob, pos);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	/**
	 * Layer queries and moves only read or reorder within the wrapped group; they change no
	 * membership and fire no event.
	 */
	public String getRelativeLayer(GraphicalObject gob) {
		return objectGroup.getRelativeLayer(gob);
	}
	
	public void setRelativeLayer(GraphicalObject gob, int layer) {
		objectGroup.setRelativeLayer(gob, layer);
	}
	
	public String getAbsoluteLayer(GraphicalObject gob) {
		return objectGroup.getAbsoluteLayer(gob);
	}
	
	public void bringUpALayer(GraphicalObject gob) {
		objectGroup.bringUpALayer(gob);
	}
	
	public void bringUpNLayers(GraphicalObject gob, int n) {
		objectGroup.bringUpNLayers(gob, n);
	}
	
	public void bringDownALayer(GraphicalObject gob) {
		objectGroup.bringDownALayer(gob);
	}
	
	public void bringDownNLayers(GraphicalObject gob, int n) {
		objectGroup.bringDownNLayers(gob, n);
	}
	
	public void bringToTopLayer(GraphicalObject gob) {
		objectGroup.bringToTopLayer(gob);
	}
	
	public void bringToBottomLayer(GraphicalObject gob) {
		objectGroup.bringToBottomLayer(gob);
	}
	
	// GraphicalObjectCollection methods - delegated to objectgroup
	public GraphicalObject remove(GraphicalObject gob) {
		gob = objectGroup.remove(gob);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, gob, null);
		return gob;
	}
	
	/**
	 * removeAll and clear fire the collection event, as remove does, once for each object that
	 * the group no longer holds.
	 */
	public void removeAll(GraphicalObjectCollection  gobcol){
		// Members are listed before the bulk removal, because the removed ones cannot be read from
		// the group afterwards. Example: holding A, B and C, removeAll with a collection of B, C
		// and D fires two events, for B and C; D was never a member and fires nothing.
		Vector gobs = new Vector();
		for (Iterator it = objectGroup.getForwardIterator(); it.hasNext();)
			gobs.add(it.next());
		objectGroup.removeAll(gobcol);
		for (int i = 0; i < gobs.size(); i++)
			if (!objectGroup.contains((GraphicalObject)gobs.get(i)))
				firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, gobs.get(i), null);
	}
	
	public boolean contains(GraphicalObject gob){
		return objectGroup.contains(gob);
	}
	
	public void clear(){
		// Every object held before clearing fires one event, in forward order.
		Vector gobs = new Vector();
		for (Iterator it = objectGroup.getForwardIterator(); it.hasNext();)
			gobs.add(it.next());
		objectGroup.clear();
		for (int i = 0; i < gobs.size(); i++)
			firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, gobs.get(i), null);
	}
	
	public GraphicalObject add(int index, GraphicalObject gob){
		gob = objectGroup.add(index, gob);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	public GraphicalObject addToFront(GraphicalObject gob){
		gob = objectGroup.addToFront(gob);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	public GraphicalObject addToBack(GraphicalObject gob){
		gob = objectGroup.addToBack(gob);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	public GraphicalObject add(GraphicalObject gob){
		gob = objectGroup.add(gob);
		firePropertyChange(GRAPHICAL_OBJECT_COLLECTION, null, gob);
		return gob;
	}
	
	/**
	 * Bounds, index lookups and the picking queries below read the wrapped group directly.
	 */
	public Rectangle2D getCollectionBounds2D(int coordsys, Rectangle2D dest) {
		return objectGroup.getCollectionBounds2D(coordsys, dest);
	}
	
	public Rectangle2D getCollectionBounds2D(int coordsys) {
		return objectGroup.getCollectionBounds2D(coordsys);
	}
			
	public GraphicalObject get(int index) {
		return objectGroup.get(index);
	}

	public GraphicalObject getFirst() {
		return objectGroup.getFirst();
	}

	public GraphicalObject getLast() {
		return objectGroup.getLast();
	}

	public GraphicalObject getID(int id) {
		return objectGroup.getID(id);
	}

	public int indexOf(GraphicalObject gob) {
		return objectGroup.indexOf(gob);
	}
	
	/**
	 * Picking variants pass every argument through unchanged; the overloads without dest leave
	 * creating the result collection to the wrapped group.
	 */
	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Point2D apoint, int slop, int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		return objectGroup.getGraphicalObjects(coordsys, apoint, slop, maxpick, pickflags, sampling, dest);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, double ax, double ay, int slop, int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		return objectGroup.getGraphicalObjects(coordsys, ax, ay, slop, maxpick, pickflags, sampling, dest);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Shape s, int slop, int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		return objectGroup.getGraphicalObjects(coordsys, s, slop, maxpick, pickflags, sampling, dest);
	}

	public GraphicalObjectCollection getGraphicalObjects(GraphicalObject pickobj, int slop, int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		return objectGroup.getGraphicalObjects(pickobj, slop, maxpick, pickflags, sampling, dest);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Point2D apoint, int slop, int maxpick, int pickflags) {
		return objectGroup.getGraphicalObjects(coordsys, apoint, slop, maxpick, pickflags);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, double ax, double ay, int slop, int maxpick, int pickflags) {
		return objectGroup.getGraphicalObjects(coordsys, ax, ay, slop, maxpick, pickflags);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Shape s, int slop, int maxpick, int pickflags) {
		return objectGroup.getGraphicalObjects(coordsys, s, slop, maxpick, pickflags);
	}

	public GraphicalObjectCollection getGraphicalObjects(GraphicalObject pickobj, int slop, int maxpick, int pickflags) {
		return objectGroup.getGraphicalObjects(pickobj, slop, maxpick, pickflags);
	}
	
	/**
	 * Counts and iterators reflect the wrapped group directly.
	 */
	public boolean isEmpty() {
		return objectGroup.isEmpty();
	}
	
	public int numElements() {
		return objectGroup.numElements();
	}

	public Iterator getForwardIterator() {
		return objectGroup.getForwardIterator();
	}

	public Iterator getReverseIterator() {
		return objectGroup.getReverseIterator();
	}
	
	/**
	 * Sorting reorders members without changing which objects are held, so no event is fired.
	 */
	public void sort(Comparator c) {
		objectGroup.sort(c);
	}
	
	// Watchable methods
	public void onNotify(Watchable w, Object arg) {
		objectGroup.onNotify(w, arg);
	}

	public void onUpdate(Watchable object, Object infoMsg) {
		objectGroup.onUpdate(object, infoMsg);
	}

	public void onUpdate(Watchable object, String propertyName, Object oldVal, Object newVal) {
		objectGroup.onUpdate(object, propertyName, oldVal, newVal);
	}

	public void onDelete(Watchable object) {
		objectGroup.onDelete(object);
	}
}
