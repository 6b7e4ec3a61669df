/*
 * Keeps a diagram arrow attached to two ArrowConnectable ends. setConnections subscribes one pair
 * of listener objects to each non-null end. A move or resize of either end makes update build a
 * replacement arrow with the same ends and mode, swap it into the mode and unsubscribe this one. A
 * removal of either end deletes the arrow through the mode. setMode must be called before any end
 * fires an event, since both paths go through mode.
 */
package lorvonor.editor.shared.items;

import lorvonor.editor.EditorMode;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * An arrow item
 *
 * 
 */
public class ArrowItem extends DiagramItem
{
	private static final long serialVersionUID = 7692068779067644838L;

	/**
	 * Kept alongside the wrapped object so update can read the arrow type; being transient, it is
	 * not written when the item is serialized.
	 */
	protected transient GobArrow arrow;
	
	/**
	 * Either end may be null; setConnections then skips subscribing to it and update does nothing.
	 */
	protected ArrowConnectable startConnection;
       	protected ArrowConnectable destConnection;
	protected RemovedListener removedListener;
	protected LocationListener locationListener;
	protected EditorMode mode;
	
	public ArrowItem(Integer aUniqueID, GobArrow arrow)
	{
		super(aUniqueID, arrow);
		this.arrow=arrow;
	}

	public void setMode(EditorMode m) {
	    mode=m;
	}
	
	/**
	 * Creates fresh listener objects on each call and registers them for removal, location and
	 * size events on every non-null end.
	 */
	public void setConnections(ArrowConnectable start, ArrowConnectable dest) {
	    startConnection=start;
	    destConnection=dest;

	    removedListener=new RemovedListener();
	    removedListener.setArrow(this);

	    locationListener=new LocationListener();
	    locationListener.setArrow(this);
	    
	    if (startConnection != null) {
		startConnection.addPropertyChangeListener(HAS_BEEN_REMOVED,removedListener);
		startConnection.addPropertyChangeListener(LOCATION_PROPERTY,locationListener);
		startConnection.addPropertyChangeListener(SIZE_PROPERTY,locationListener);
	    }
	    if (destConnection != null) {
		destConnection.addPropertyChangeListener(HAS_BEEN_REMOVED,removedListener);
		destConnection.addPropertyChangeListener(LOCATION_PROPERTY,locationListener);
		destConnection.addPropertyChangeListener(SIZE_PROPERTY,locationListener);
	    }
	}
	
	/**
	 * Replaces this arrow with a new one between the current arrow points
	 * of both connections, keeping the arrow heads on the same ends.
	 */
	public void update() {
	    // An arrow set up with a null end is still subscribed to the other end; it is left as it
	    // is when that end moves.
	    if (startConnection == null || destConnection == null) return;
	    // Each end picks its point with the other end as argument, so a point depends on where the
	    // opposite end lies.
	    Point2D point1 = startConnection.getArrowPoint(destConnection);
	    Point2D point2 = destConnection.getArrowPoint(startConnection);
	    
	    if (point1==null || point2==null) return;

	    // Orders the points by x for ShapeFactory; on a tie, left is point1 and right is point2.
	    Point2D left = point1.getX() <= point2.getX() ? point1 : point2;
	    Point2D right = point1.getX() > point2.getX() ? point1 : point2;
	    String oldtype = arrow.getType();
	    String type;
	    // A double-headed type is kept as it is. A one-headed type flips when the start end lies
	    // on the other side. Example: RIGHT_STRONG_ARROW with start at x=50 and destination at
	    // x=10 gives left=point2, so the type becomes LEFT_STRONG_ARROW. Any type not named in
	    // these branches is handled like a weak right arrow.
	    if (oldtype.equals(GobArrow.DOUBLE_STRONG_ARROW)) {
		type = oldtype;
	    } else if (oldtype.equals(GobArrow.DOUBLE_WEAK_ARROW)) {
		type = oldtype;
	    } else if (oldtype.equals(GobArrow.LEFT_STRONG_ARROW)) {
		type = (left==point1) ? GobArrow.RIGHT_STRONG_ARROW : oldtype;
	    } else if (oldtype.equals(GobArrow.LEFT_WEAK_ARROW)) {
		type = (left==point1) ? GobArrow.RIGHT_WEAK_ARROW : oldtype;
	    } else if (oldtype.equals(GobArrow.RIGHT_STRONG_ARROW)) {
		type = (left==point1) ? oldtype : GobArrow.LEFT_STRONG_ARROW;
	    } else {
		type = (left==point1) ? oldtype : GobArrow.LEFT_WEAK_ARROW;
	    }
	    
	    // The replacement gets a newly created ID, so it does not share this item's unique ID.
	    Integer id = mode.getPresentation().createObjectID();

	    ArrowItem arr = ShapeFactory.createArrow(id,
						     left,right,
						     getGOBWrapper().getStyle(),
						     type);
	    arr.setMode(mode);
	    // The replacement subscribes to both ends before this arrow is deleted and unsubscribed,
	    // so during the swap each end always has an arrow listening to it.
	    arr.setConnections(startConnection,destConnection);
	    mode.deleteDiagramItem(this);
	    startConnection.removePropertyChangeListener(HAS_BEEN_REMOVED,removedListener);
	    startConnection.removePropertyChangeListener(LOCATION_PROPERTY,locationListener);
	    startConnection.removePropertyChangeListener(SIZE_PROPERTY,locationListener);
	    destConnection.removePropertyChangeListener(HAS_BEEN_REMOVED,removedListener);
	    destConnection.removePropertyChangeListener(LOCATION_PROPERTY,locationListener);
	    destConnection.removePropertyChangeListener(SIZE_PROPERTY,locationListener);

	    mode.insertDiagramItem(arr);
	}
	
	/**
	 * Also unsubscribes from both ends, so a removed arrow is not rebuilt when an end moves.
	 */
	public void remove() {
	    super.remove();
	    if (startConnection != null) {
		startConnection.removePropertyChangeListener(HAS_BEEN_REMOVED,removedListener);
		startConnection.removePropertyChangeListener(LOCATION_PROPERTY,locationListener);
		startConnection.removePropertyChangeListener(SIZE_PROPERTY,locationListener);
	    }
	    if (destConnection != null) {
		destConnection.removePropertyChangeListener(HAS_BEEN_REMOVED,removedListener);
		destConnection.removePropertyChangeListener(LOCATION_PROPERTY,locationListener);
		destConnection.removePropertyChangeListener(SIZE_PROPERTY,locationListener);
	    }
	}
	
	/**
	 * Deletes its arrow through the outer item's mode when an end reports that it has been
	 * removed.
	 */
	public class RemovedListener implements PropertyChangeListener {

	    private ArrowItem arrow;

	    public void propertyChange(PropertyChangeEvent evt) {
		mode.deleteDiagramItem(arrow);
	    }

	    public void setArrow(ArrowItem arrow) {
		this.arrow = arrow;
	    }

	}

	public class LocationListener implements PropertyChangeListener {
	    private ArrowItem arrow;

	    public void setArrow(ArrowItem arrow) {
		this.arrow = arrow;
	    }

	    /**
	     * Only location and size changes trigger a rebuild; any other property name is ignored.
	     */
	    public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		if (!propertyName.equals(LOCATION_PROPERTY) && !propertyName.equals(SIZE_PROPERTY))
		    return;
	    
		arrow.update();
	    }	    
	}
	
}
