package lorvonor.editor.shared.items;

import lorvonor.presentations.SlideLayer;
import lorvonor.util.AbstractPropertyChangeSource;

import edu.berkeley.guir.lib.satin.objects.GraphicalObject;
import edu.berkeley.guir.lib.satin.objects.Style;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * The core element of the shared package. The Diagram Item is a wrapper for a 
 * Satin GraphicalObject which adds important properties including
 * <ul>
 * <li>Whether the object is selected (boolean)
 * <li>The GraphicalObjects <code>Style</code> (before temporary modifications)
 * <li>The previous x and y coordinates of the object
 * <li>Whether the diagram item is contained by a group of diagram items (boolean)
 * </ul>
 * <br><br>
 * Most functionality and properties that a diagram item must include (like removal)
 * should be applied to its <code>GOBWrapper</code> object
 * 
 * @see GOBWrapper
 **/
public abstract class DiagramItem extends AbstractPropertyChangeSource 
		implements PropertyChangeListener, Serializable 
{
	private static final long serialVersionUID = 5212380759559206783L;
	
	public static final String SLIDE_LAYER_PROPERTY	= "slideLayer";
	
	public static final String HAS_BEEN_REMOVED = "hasBeenRemoved";
	public static final String LOCATION_PROPERTY = "location";
	public static final String SIZE_PROPERTY = "size";
	public static final String STYLE_PROPERTY = "style";
	
	private transient GOBWrapper wrapper;
	private Integer uniqueID;
	private transient SlideLayer layer;
	private boolean selected = false;
	private Style oldStyle;
	private boolean isInGroup = false;
	private double x = -1;
	private double y = -1;
	
	/**
	 * Construct a DiagramItem with a given uniqueID and <code>GraphicalObject</code> to wrap.
	 * 
	 * @param aUniqueID the given uniqueID of the DiagramItem 
	 * @param aSatinObject the <code>GraphicalObject</code> of this diagram item
	 */	
	public DiagramItem(Integer aUniqueID, GraphicalObject aSatinObject)
	{
		super();
		uniqueID = aUniqueID;
		init(aSatinObject);
	}
	
	/** 
	 * Initialize the item with a <code>GraphicalObject</code> to wrap around
	 * 
	 * @param aSatinObject the <code>GraphicalObject</code> of this diagram item
	 */
	protected void init(GraphicalObject aSatinObject) {
		// The wrapper must exist before the listener is attached, and the listener before
		// setGraphicalObject below, so the change events from wrapping the object are forwarded.
		wrapper = createWrapper();
		wrapper.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
				    /* forward location property change events (when the GraphicalObject's location changes) */
					String prop = evt.getPropertyName();
					// Each of these wrapper changes is republished as both a location and a size
					// change with null values, so listeners cannot tell which one happened and
					// must re-read the bounds.
					if (prop.equals(GOBWrapper.TRANSFORM)) {
						firePropertyChange(LOCATION_PROPERTY, null, null);
						firePropertyChange(SIZE_PROPERTY, null, null);
					}
					else if (prop.equals(GOBWrapper.VIEW)) {
						firePropertyChange(LOCATION_PROPERTY, null, null);
						firePropertyChange(SIZE_PROPERTY, null, null);
					}
					else if (prop.equals(GOBWrapper.BOUNDING_POINTS)) {
						firePropertyChange(LOCATION_PROPERTY, null, null);
						firePropertyChange(SIZE_PROPERTY, null, null);
					}
					else if (prop.equals(GOBWrapper.WRAPPED_GRAPHICAL_OBJECT)) {
						firePropertyChange(LOCATION_PROPERTY, null, null);
						firePropertyChange(SIZE_PROPERTY, null, null);
					}
				}
			});
		wrapper.setGraphicalObject(aSatinObject);
	}
	
	/**
	 * Creates the GOBWrapper for the DiagramItem 
	 */
	protected GOBWrapper createWrapper() {
		GOBWrapper wrapper = new GOBWrapper();
		wrapper.setDiagramItem(this);
		return wrapper;
	}
	
	/**
	 * Returns the GOBWrapper of this diagram item
	 */
	public GOBWrapper getGOBWrapper() {
		return wrapper;
	}
	
	/**
	 * Returns the uniqueID of this diagram item
	 */
	public Integer getUniqueID() {
		return uniqueID;
	}
	
	/**
	 * Remove the DiagramItem
	 * */
	public void remove() {
		wrapper.delete();
		// The event's old value is this item. DiagramItemGroup.propertyChange reads that value to
		// know which member to drop.
		firePropertyChange(HAS_BEEN_REMOVED, this, null);
	}
	
	/**
	 * Set the slide layer of this DiagramItem 
	 * 
	 * <pre>
	 * invariant
	 *	if old value != null 
	 *		Item is not a listener of the old SlideLayer
	 *	new value != null
	 *		Item is a listener of the new SlideLayer
	 * </pre>
	 * 
	 * @param aLayer the given slide layer of the diagram item
	 */
	public void setSlideLayer(SlideLayer aLayer) {
		// Removing the old layer's listener here detaches it from every property, not only
		// "isVisible".
		SlideLayer old = layer;
		if (old != null)
			old.removePropertyChangeListener(this);
		layer = aLayer;
		// aLayer must not be null: it is dereferenced here even though the old layer is
		// null-checked.
		aLayer.addPropertyChangeListener(SlideLayer.IS_VISIBLE_PROPERTY, this);
		firePropertyChange(SLIDE_LAYER_PROPERTY, old, layer);
	}
	
	/**
	 * This method is called whenever an <code>Item</code> is changed elsewhere
	 * in the program. 
	 *
	 * @param evt such as the SlideLayer changes its visibility
	 */	
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(SlideLayer.IS_VISIBLE_PROPERTY))
			wrapper.setVisible(((Boolean)evt.getNewValue()).booleanValue());
	}
	
	 /**
	 * Get the flag whether the diagram item is selected or not
	 * 
	 * @return a boolean variable: true => selected == false => unselected */	
	public boolean getSelected() {
		return selected;
	}
	
	/**
	 * Set the flag whether the diagram item is selected as desired
	 * 
	 * @param s boolean variable
	 */	
	public void setSelected(boolean s) {
		selected = s;
	}
	
	/**
	 * Get the flag whether the diagram item is in group or not
	 * 
	 * @return a boolean variable: true => in a group == false => not in a group
	 * */
	public boolean getIsInGroup() {
		return isInGroup;
	}
	
	/**
	 * Set the flag whether the diagram item is in a group or not
	 * 
	 * @param b the given boolean variable
	 * */
	public void setIsInGroup(boolean b) {
		isInGroup = b;
	}
	
	/**
	 * Set the current x-coordinate of the SatinObject of the DiagramItem
	 * 
	 * @param x the given x-coordinate of the SatinObject
	 * */
	public void setX(double x) {
		this.x = x;
	}
	
	/**
	 * Get the current x-coordinate of the SatinObject of the DiagramItem
	 * 
	 * @return the x-coordinate of the SatinObject
	 * */
	public double getX() {
		return x;
	}
	
	/**
	 * Set the current y-coordinate of the SatinObject of the DiagramItem
	 * 
	 * @param y the given y-coordinate of the SatinObject
	 * */
	public void setY(double y) {
		this.y = y;
	}
	
	/**
	 * Get the current y-coordinate of the SatinObject of the DiagramItem
	 * 
	 * @return the y-coordinate of the SatinObject
	 * */
	public double getY() {
		return y;
	}
	
	/**
	 * Set the old Style of the SatinObject in a DiagramItem
	 * 
	 * @param old the style before modifying the SatinObject
	 * */
	public void setOldStyle(Style old) {
		oldStyle = old;
	}
	
	/**
	 * Get the old Style of the SatinObject in a DiagramItem
	 * 
	 * @return the Style before modifying the SatinObject
	 * */
	public Style getOldStyle() {
		return oldStyle;
	}
	
	/** 
	 * Clone the GraphicalObject of this DiagramItem 
	 * */
	public GraphicalObject cloneGraphicalObject() {
		return (GraphicalObject)(getGOBWrapper().getGraphicalObject()).clone();
	}
}
