package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * A diagram item group that contains multiple wrapped diagram items. Semantically treated 
 * as one group, the group allows for many items to be grouped together in such a way 
 * that allows them to be manipulated and moved with respect to each other. 
 * <br><br>
 * In order to maintain group functionality, the DiagramItem Group contains its own 
 * list of <code>GOBs</code> ({@link edu.berkeley.guir.lib.satin.objects.GraphicalObject}) to hold the 
 * individual <code>Items</code>. A separate list in the <code>Items</code> Vector
 * allows the diagram item group to <b>fire</b> an event if a diagram item is added
 * or removed. It can also detect if a diagram item is removed from the group as a result 
 * of property change that it must respond to.
 * 
 * @see edu.berkeley.guir.lib.satin.objects.GraphicalObject
 **/
public abstract class DiagramItemGroup extends DiagramItem implements PropertyChangeListener
{
	private static final long serialVersionUID = 2335482406911611558L;
	
	/**
	 * Fired with the added item as the new value or the removed item as the old value. The other
	 * value is always null.
	 */
	public static final String DIAGRAM_ITEMS_COLLECTION = "diagramItemsCollection";
	
	/**
	 * Items in the order they were added. This list is kept in step with gobGroup through the
	 * collection listener below.
	 */
	public Vector items = new Vector();
	/**
	 * Tracks items.size() only while every add and remove passes through the two methods below.
	 */
	private int count = 0;
	private transient GraphicalObjectGroup gobGroup;
	private transient GOBGroupWrapper wrapper;

	/**
	 * The method instantiates a new DiagramItemGroup 
	 * 
	 * @param aUniqueID the uniqueID of the group 
	 * @param aSatinObject the <code>GraphicalObjectGroup</code> of this group 
	 * */
	public DiagramItemGroup(Integer aUniqueID, GraphicalObjectGroup aSatinObject)
	{
		super(aUniqueID, aSatinObject);
		this.gobGroup = aSatinObject;
		// Keeps items in step when objects are added to or removed from the wrapper directly. The
		// contains checks stop the add and remove methods below from acting twice when the
		// wrapper's own event echoes back.
		getGOBWrapper().addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					String prop = evt.getPropertyName();
					if (prop.equals(GOBGroupWrapper.GRAPHICAL_OBJECT_COLLECTION)) {
						GOBWrapper oldVal = (GOBWrapper)evt.getOldValue();
						GOBWrapper newVal = (GOBWrapper)evt.getNewValue();
						if (newVal != null) {
							DiagramItem item = newVal.getDiagramItem();
							if (!items.contains(item))
								addDiagramItemToGroup(item);
						}
						
						if (oldVal != null) {
							DiagramItem item = oldVal.getDiagramItem();
							if (items.contains(item))
								removeDiagramItemFromGroup(item);
						}
					}
				}
			});
		}
	
	/** 
	 * Create a GOBWrapper of the <code>GraphicalObjectGroup</code> of the diagram item
	 * */
	protected GOBWrapper createWrapper() {
		// This runs during the super constructor, before any field initialisers of this class. The
		// field set here must therefore have no initialiser, or it would be overwritten.
		wrapper = new GOBGroupWrapper();
		wrapper.setDiagramItem(this);
		return wrapper;
	}
	
	/**
	 * Get the GOBGroupWrapper of this DiagramItemGroup
	 */
	public GOBGroupWrapper getGOBGroupWrapper() {
		return wrapper;
	}
	
	/**
	 * Returns an array containing all of the diagram items in the group
	 * in the order they were added
	 */
	public DiagramItem[] getDiagramItems() {
		DiagramItem[] result = new DiagramItem[items.size()];
		items.copyInto(result);
		return result;
	}
	
	/**
	 * Add the given <code>DiagramItem</code> to this DiagramItem Group
	 * 
	 * @param aItem the <code>DiagramItem</code> to be added
	 * */
	public void addDiagramItemToGroup(DiagramItem aItem) {
		// An item already in the group is not added again.
		if (items.contains(aItem))
			return;
		items.add(aItem);
		aItem.addPropertyChangeListener(this);
		// Adding through the group fires the wrapper's collection event. Its listener sees the
		// item already in items and does nothing more.
		if (!gobGroup.contains(aItem.getGOBWrapper()))
			gobGroup.add(aItem.getGOBWrapper());
		count++;
		
		firePropertyChange(DIAGRAM_ITEMS_COLLECTION, null, aItem);
	}
	
	/**
	 * Remove the given <code>DiagramItem</code> from this DiagramItem Group 
	 * 
	 * @param aItem the <code>DiagramItem</code>
	 * */
	public void removeDiagramItemFromGroup(DiagramItem aItem) {
		boolean member = items.remove(aItem);
		aItem.removePropertyChangeListener(this);
		if (gobGroup.contains(aItem.getGOBWrapper()))
			gobGroup.remove(aItem.getGOBWrapper());
		// Count is lowered only when the item was a member.
		if (member)
			count--;
		firePropertyChange(DIAGRAM_ITEMS_COLLECTION, aItem, null);
	}
	
	/**
	 * This method is called whenever when a <code>Item</code> is changed
	 * elsewhere in the program. 
	 * 
	 * @param event the property change event */
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);
		String prop = event.getPropertyName();
		Object oldVal = event.getOldValue();
		// Reacts to removal of any DiagramItem this group listens to, using the event's old value,
		// which remove() sets to the item itself.
		if (event.getSource() instanceof DiagramItem && prop.equals(HAS_BEEN_REMOVED))
			removeDiagramItemFromGroup((DiagramItem)oldVal);
	}
	
	/**
	 * Get the size of the DiagramItemGroup, i.e. the amount of elements are stored
	 * 
	 * @return the whole amount of items in the DIG */
	public int size() {
		return count;
	}
	
	public GraphicalObjectGroup cloneGraphicalObjectGroup() {
		return (GraphicalObjectGroup)gobGroup.clone();
	}
	
}
