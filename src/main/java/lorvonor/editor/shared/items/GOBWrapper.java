/*
 * Wraps a SATIN GraphicalObject so it can be tied to a DiagramItem and watched through
 * property-change events. Most GraphicalObject calls are forwarded to the wrapped object held in
 * gob. The setters that change layer, transform, style, view, interpreters, bounding points,
 * selectability, visibility or parent each read the old value, forward the call, then fire a
 * change named by one of the constants below. The wrapper keeps its own id and parent group, and
 * its damage calls go to that parent rather than to gob. setGraphicalObject must run before any
 * forwarded call, since those dereference gob.
 */
package lorvonor.editor.shared.items;

import lorvonor.util.AbstractPropertyChangeSource;

import edu.berkeley.guir.lib.awt.geom.Polygon2D;
import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;
import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;
import edu.berkeley.guir.lib.satin.objects.GraphicalObject;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroup;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectLib;
import edu.berkeley.guir.lib.satin.objects.Style;
import edu.berkeley.guir.lib.satin.view.View;
import edu.berkeley.guir.lib.satin.watch.Watcher;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

public class GOBWrapper extends AbstractPropertyChangeSource implements GraphicalObject
{

	private static final long serialVersionUID = 2044672350603300205L;
	/**
	 * Property names passed to firePropertyChange by the setters below; HAS_BEEN_DELETED is fired
	 * only by delete.
	 */
	public static final String DRAWING_LAYER = "layer";
	public static final String TRANSFORM = "transform";
	public static final String INK_INTERPRETER = "inkInterpreter";
	public static final String GESTURE_INTERPRETER = "gestureInterpreter";
	public static final String BOUNDING_POINTS = "boundingPoints";
	public static final String WRAPPED_GRAPHICAL_OBJECT = "wrappedGraphicalObject";
	public static final String PARENT_GROUP = "parentGroup";
	public static final String STYLE = "style";
	public static final String VIEW = "view";
	public static final String SELECTABLE = "selectable";
	public static final String VISIBLE ="visible";
	public static final String HAS_BEEN_DELETED = "hasBeenDeleted";
	
	// ------
	// FIELDS
	// ------
	/** an unique identifier */
	int id;
	/**
	 * Parent group as this wrapper sees it, kept in step with gob's parent by setGraphicalObject
	 * and setParentGroup, and the target of every damage call.
	 */
	GraphicalObjectGroup parent;
	/**
	 * The object that receives the forwarded calls; it is null until setGraphicalObject runs.
	 */
	GraphicalObject gob;
	/**
	 * Diagram item this wrapper belongs to, set from within this package; neither clone nor
	 * deepClone copies it.
	 */
	private DiagramItem diagramItem;
	
	// -----
	// CTORS
	// -----
	
	
	public GOBWrapper(){
		// Each new wrapper draws a fresh id from the library's shared counter, so clones get ids
		// of their own too.
		id = GraphicalObjectLib.getUniqueID();
		
	}
	
	void setDiagramItem(DiagramItem aItem){
		diagramItem = aItem;
	}
	
	public DiagramItem getDiagramItem(){
		return diagramItem;
	}
	
	
	public void setGraphicalObject(GraphicalObject newGob){
		GraphicalObject old = gob;
		gob = newGob;
		// Hands the new object this wrapper's parent, possibly null, so both report the same
		// group; newGob must not be null, because it is dereferenced here.
		gob.setParentGroup(parent);
		
		firePropertyChange(WRAPPED_GRAPHICAL_OBJECT, old, newGob);
	}
	
	public GraphicalObject getGraphicalObject(){
		return gob;
	}
	
	
	/**
	 * The id is the wrapper's own field and is not asked of gob.
	 */
	public int getUniqueID() {
		return id;
	}

	public void setUniqueID(int newID) {
		id = newID;
		// Advances the shared counter past newID: with the counter at 5, setUniqueID(7) leaves it
		// at 8, while setUniqueID(3) leaves it at 5.
		if (newID >= GraphicalObjectLib.uniqueID)
			GraphicalObjectLib.uniqueID = newID + 1;
		
	}

	/**
	 * The property methods from here to clearIndexedProperty forward straight to gob and fire no
	 * property-change events.
	 */
	public Iterator getPropertyNames() {
		return gob.getPropertyNames();
	}

	public Object getProperty(String strPropertyName) {
		return gob.getProperty(strPropertyName);
		
	}

	public void setProperty(String strPropertyName, Object newVal) {
		gob.setProperty(strPropertyName, newVal);
		
	}

	public Object removeProperty(String strPropertyName) {
		return gob.removeProperty(strPropertyName);
		
	}

	public List getIndexedProperty(String strPropertyName) {
		return gob.getIndexedProperty(strPropertyName);
		
	}

	public Object getIndexedProperty(String strPropertyName, int index) {
		return gob.getIndexedProperty(strPropertyName, index);
		
	}

	public void setIndexedProperty(String strPropertyName, int index,
			Object newVal) {
		gob.setIndexedProperty(strPropertyName, index, newVal);
		
	}

	public void addIndexedProperty(String strPropertyName, Object newVal) {
		gob.addIndexedProperty(strPropertyName, newVal);
		
	}

	public Object removeIndexedProperty(String strPropertyName, int index) {
		return gob.removeIndexedProperty(strPropertyName, index);
		
	}

	public List removeIndexedProperty(String strPropertyName) {
		return gob.removeIndexedProperty(strPropertyName);
	}

	public void clearIndexedProperty(String strPropertyName) {
		gob.clearIndexedProperty(strPropertyName);
		
	}

	public void setView(View v) {
		View old = gob.getView();
		gob.setView(v);	
		firePropertyChange(VIEW, old, v);
	}

	public View getView() { return gob.getView(); }

	/**
	 * The event and the return value both use the interpreter that gob hands back, not the
	 * argument.
	 */
	public Interpreter setGestureInterpreter(Interpreter intrp) {
		Object old = gob.getGestureInterpreter();
		Interpreter newInterp = gob.setGestureInterpreter(intrp);
		firePropertyChange(GESTURE_INTERPRETER, old, newInterp);
		return newInterp;
		
	}

	public Interpreter getGestureInterpreter() {
		return gob.getGestureInterpreter();
					
	}

	public Interpreter setInkInterpreter(Interpreter intrp) {
		Object old = gob.getInkInterpreter();
		Interpreter newInterp = gob.setInkInterpreter(intrp);
		firePropertyChange(INK_INTERPRETER, old, newInterp);
		return newInterp;
	}

	public Interpreter getInkInterpreter() {
		return gob.getInkInterpreter();
	}

	/**
	 * The event carries the requested style, while the method returns whatever gob.setStyle gave
	 * back.
	 */
	public Style setStyle(Style newStyle) {
		Style old = gob.getStyle();
		Style nStyle = gob.setStyle(newStyle);
		firePropertyChange(STYLE, old, newStyle);
		return nStyle;
	}

	public Style getStyle() {
		return gob.getStyle();
	}

	public Style getStyleRef() {
		return gob.getStyleRef();
	}

	public String getRelativeLayer() {
		return gob.getRelativeLayer();
	}

	/**
	 * Relative layer changes are forwarded without an event; only the bring methods below fire
	 * DRAWING_LAYER.
	 */
	public void setRelativeLayer(int layer) {
		gob.setRelativeLayer(layer);
		
	}

	public String getAbsoluteLayer() {
		return gob.getAbsoluteLayer();
	}

	public void bringUpALayer() {
		// The absolute layer is read before and after the move so the event reports both; a move
		// that leaves it unchanged still calls firePropertyChange, with equal values.
		String oldLayer = getAbsoluteLayer();
		gob.bringUpALayer();
		firePropertyChange(DRAWING_LAYER, oldLayer, getAbsoluteLayer());
	}

	public void bringUpNLayers(int n) {
		String oldLayer = getAbsoluteLayer();
		gob.bringUpNLayers(n);
		firePropertyChange(DRAWING_LAYER, oldLayer, getAbsoluteLayer());	
	}

	public void bringDownALayer() {
		String oldLayer = getAbsoluteLayer();
		gob.bringDownALayer();	
		firePropertyChange(DRAWING_LAYER, oldLayer, getAbsoluteLayer());	
	}

	public void bringDownNLayers(int n) {
		String oldLayer = getAbsoluteLayer();
		gob.bringDownNLayers(n);
		firePropertyChange(DRAWING_LAYER, oldLayer, getAbsoluteLayer());	
		
	}

	public void bringToTopLayer() {
		String oldLayer = getAbsoluteLayer();
		gob.bringToTopLayer();
		firePropertyChange(DRAWING_LAYER, oldLayer, getAbsoluteLayer());
		
	}

	public void bringToBottomLayer() {
		String oldLayer = getAbsoluteLayer();
		gob.bringToBottomLayer();
		firePropertyChange(DRAWING_LAYER, oldLayer, getAbsoluteLayer());
	}

	public void initAfterAdd() {
		gob.initAfterAdd();
		
	}

	public void initAfterAddToSheet() {
		gob.initAfterAddToSheet();
	}

	/**
	 * applyTransform fires no TRANSFORM event, unlike setTransform, moveTo and moveBy.
	 */
	public void applyTransform(AffineTransform newTx) {
		gob.applyTransform(newTx);
		
	}

	public void setTransform(AffineTransform newTx) {
		// Old and new values are the transform references gob hands out, read on either side of
		// the call.
		AffineTransform old = getTransformRef();
		gob.setTransform(newTx);
		firePropertyChange(TRANSFORM, old, getTransformRef());
	}

	public AffineTransform getTransformRef() {
		return gob.getTransformRef();
	}

	public AffineTransform getTransform(int cdsys) {
		return gob.getTransform(cdsys);
	}

	public AffineTransform getTransform(int cdsys, AffineTransform outTx) {
		return gob.getTransform(cdsys, outTx);
	}

	public AffineTransform getInverseTransform(int cdsys) {
		return gob.getInverseTransform(cdsys);
	}

	public AffineTransform getInverseTransform(int cdsys, AffineTransform outTx) {
		return gob.getInverseTransform(cdsys, outTx);
	}

	/**
	 * Geometry queries go straight to gob; cdsys picks the coordinate system in which the library
	 * answers.
	 */
	public float minDistance(int cdsys, double x, double y) {
		return gob.minDistance(cdsys, x, y);
	}

	public float minDistance(int cdsys, Point2D pt) {
		return gob.minDistance(cdsys, pt);
	}

	public Point2D getLocation2D(int cdsys) {
		return gob.getLocation2D(cdsys);
	}

	public Point2D getLocation2D(int cdsys, AffineTransform tx, Point2D pt) {
		return gob.getLocation2D(cdsys, tx, pt);
	}

	public Rectangle2D getBounds2D(int cdsys) {
		return gob.getBounds2D(cdsys);
	}

	public Rectangle2D getBounds2D(int cdsys, AffineTransform tx, Rectangle2D rect) {
		return gob.getBounds2D(cdsys, tx, rect);
	}

	public Polygon2D getBoundingPoints2D(int cdsys) {
		return gob.getBoundingPoints2D(cdsys);
	}

	public Polygon2D getBoundingPoints2D(int cdsys, AffineTransform tx, Polygon2D poly) {
		return gob.getBoundingPoints2D(cdsys, tx, poly);
	}

	public float getWidth2D(int cdsys) {
		return gob.getWidth2D(cdsys);
	}

	public float getHeight2D(int cdsys) {
		return gob.getHeight2D(cdsys);
	}

	public void setHasClosedBoundingPoints(boolean flag) {
		gob.setHasClosedBoundingPoints(flag);
		
	}

	public boolean hasClosedBoundingPoints() {
		return gob.hasClosedBoundingPoints();
	}

	/**
	 * The parameter named gob shadows the field, hence this.gob for the delegate.
	 */
	public boolean shapeContains(GraphicalObject gob) {
		return this.gob.shapeContains(gob);
	}

	public boolean shapeContains(int cdsys, Point2D pt) {
		return gob.shapeContains(cdsys, pt);
	}

	public boolean shapeContains(int cdsys, double x, double y) {
		return gob.shapeContains(cdsys, x, y);
	}

	public boolean shapeContains(int cdsys, Shape s) {
		return gob.shapeContains(cdsys, s);
	}

	public boolean shapeIntersects(GraphicalObject gob) {
		return this.gob.shapeIntersects(gob);
	}

	public boolean shapeIntersects(int cdsys, Shape s) {
		return gob.shapeIntersects(cdsys, s);
	}

	public boolean contains(double x, double y) {
		return gob.contains(x, y);
	}

	public boolean contains(double x, double y, double w, double h) {
		return gob.contains(x, y, w, h);
	}

	public boolean contains(Point2D p) {
		return gob.contains(p);
	}

	public boolean contains(Rectangle2D r) {
		return gob.contains(r);
	}

	public Rectangle getBounds() {
		return gob.getBounds();
	}

	public Rectangle2D getBounds2D() {
		return gob.getBounds2D();
	}

	public PathIterator getPathIterator(AffineTransform at) {
		return gob.getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return gob.getPathIterator(at, flatness);
	}

	public boolean intersects(double x, double y, double w, double h) {
		return gob.intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r) {
		return gob.intersects(r);
	}

	/**
	 * Watchers are registered on gob itself, so they hear gob's notifications, including the
	 * delete notice sent by delete.
	 */
	public Watcher addWatcher(Watcher w) {
		return gob.addWatcher(w);
	}

	public int countWatchers() {
		return gob.countWatchers();
	}

	public Watcher removeWatcher(Watcher w) {
		return gob.removeWatcher(w);
	}

	public void clearWatchers() {
		gob.clearWatchers();
		
	}

	public void enableNotify() {
		gob.enableNotify();
		
	}

	public void disableNotify() {
		gob.disableNotify();
	}

	public boolean hasNotifyEnabled() {
		return gob.hasNotifyEnabled();
	}

	public void notifyWatchers() {
		gob.notifyWatchers();
		
	}

	public void notifyWatchers(Object arg) {
		gob.notifyWatchers(arg);
		
	}

	public void notifyWatchersUpdate(Object arg) {
		gob.notifyWatchersUpdate(arg);
		
	}

	public void notifyWatchersUpdate(String strProperty, Object oldVal,
			Object newVal) {
		gob.notifyWatchersUpdate(strProperty, oldVal, newVal);
		
	}

	public void notifyWatchersDelete() {
		gob.notifyWatchersDelete();
		
	}

	public boolean isSelectable() {
		return gob.isSelectable();
	}

	public void setSelectable(boolean flag) {
		boolean old = gob.isSelectable();
		gob.setSelectable(flag);
		firePropertyChange(SELECTABLE, old, flag);		
	}

	/**
	 * Both moveTo and moveBy overloads fire TRANSFORM with the transform references read before
	 * and after the move.
	 */
	public void moveTo(int cdsys, double x, double y) {
		AffineTransform old = getTransformRef();
		gob.moveTo(cdsys, x, y);
		firePropertyChange(TRANSFORM, old, getTransformRef());
		
	}

	public void moveTo(int cdsys, Point2D pt) {
		AffineTransform old = getTransformRef();
		gob.moveTo(cdsys, pt);
		firePropertyChange(TRANSFORM, old, getTransformRef());
	}

	public void moveBy(int cdsys, double dx, double dy) {
		AffineTransform old = getTransformRef();
		gob.moveBy(cdsys, dx, dy);
		firePropertyChange(TRANSFORM, old, getTransformRef());
	}

	public void moveBy(int cdsys, Point2D pt) {
		AffineTransform old = getTransformRef();
		gob.moveBy(cdsys, pt);
		firePropertyChange(TRANSFORM, old, getTransformRef());
	}

	/**
	 * The old value is gob's bounding polygon in cdsys; the event's new value is the shape passed
	 * in, not a value read back from gob.
	 */
	public void setBoundingPoints2D(int cdsys, Shape s) {
		Shape old = gob.getBoundingPoints2D(cdsys);
		gob.setBoundingPoints2D(cdsys, s);
		firePropertyChange(BOUNDING_POINTS, old, s);		
	}

	/**
	 * The stroke event hooks from here to handleSingleStroke pass each event to gob unchanged; the
	 * wrapper adds no dispatch of its own.
	 */
	public void onNewStroke(NewStrokeEvent evt) {
		gob.onNewStroke(evt);
		
	}

	public void preProcessNewStroke(NewStrokeEvent evt) {
		gob.preProcessNewStroke(evt);
	}

	public void redispatchNewStroke(NewStrokeEvent evt) {
		gob.redispatchNewStroke(evt);
	}

	public void postProcessNewStroke(NewStrokeEvent evt) {
		gob.postProcessNewStroke(evt);
	}

	public void handleNewStroke(NewStrokeEvent evt) {
		gob.handleNewStroke(evt);
	}

	public void onUpdateStroke(UpdateStrokeEvent evt) {
		gob.onUpdateStroke(evt);
		
	}

	public void preProcessUpdateStroke(UpdateStrokeEvent evt) {
		gob.preProcessUpdateStroke(evt);
		
	}

	public void redispatchUpdateStroke(UpdateStrokeEvent evt) {
		gob.redispatchUpdateStroke(evt);
		
	}

	public void postProcessUpdateStroke(UpdateStrokeEvent evt) {
		gob.postProcessUpdateStroke(evt);
		
	}

	public void handleUpdateStroke(UpdateStrokeEvent evt) {
		gob.handleUpdateStroke(evt);
		
	}

	public void onSingleStroke(SingleStrokeEvent evt) {
		gob.onSingleStroke(evt);
		
	}

	public void preProcessSingleStroke(SingleStrokeEvent evt) {
		gob.preProcessSingleStroke(evt);
		
	}

	public void redispatchSingleStroke(SingleStrokeEvent evt) {
		gob.redispatchSingleStroke(evt);
		
	}

	public void postProcessSingleStroke(SingleStrokeEvent evt) {
		gob.postProcessSingleStroke(evt);
		
	}

	public void handleSingleStroke(SingleStrokeEvent evt) {
		gob.handleSingleStroke(evt);
		
	}

	public void setVisible(boolean flag) {
		boolean old = gob.isVisible();
		gob.setVisible(flag);
		firePropertyChange(VISIBLE, old, flag);
	}

	public boolean isVisible() {
		return gob.isVisible();
	}

	public void disableDamage() {
		gob.disableDamage();
		
	}

	public void enableDamage() {
		gob.enableDamage();
		
	}

	public boolean hasDamageEnabled() {
		return gob.hasDamageEnabled();
	}

	public void setClipToBounds(boolean flag) {
		gob.setClipToBounds(flag);
		
	}

	public boolean isClippedToBounds() {
		return gob.isClippedToBounds();
	}

	/**
	 * Repaint requests go to the parent group, not to gob, so parent must be set first or a
	 * NullPointerException follows.
	 */
	public void damage(int sync) {
		parent.damage(sync);
		
	}

	public void damage(int sync, GraphicalObject gob) {
		parent.damage(sync, gob);
		
	}

	public void damage(int sync, Rectangle2D rect) {
		parent.damage(sync, rect);
		
	}

	public void damage(int sync, Rectangle2D oldRect, Rectangle2D newRect) {
		parent.damage(sync, oldRect, newRect);
		
	}

	public void render(SatinGraphics g) {
		gob.render(g);
		
	}

	/**
	 * Returns the wrapper's field, which can differ from gob's parent if gob was re-parented
	 * directly.
	 */
	public GraphicalObjectGroup getParentGroup() {
		return parent;
	}

	public void setParentGroup(GraphicalObjectGroup newParent) {
		// The event's old value comes from gob's parent, not from this wrapper's field.
		GraphicalObjectGroup old = gob.getParentGroup();
		
		//Null parent -> means this has been removed from the group
		if(newParent == null){
			parent = null;
			gob.setParentGroup(null);
			return;
		}
		
			
		// Setting the same parent again returns early with no event.
		if((newParent == parent)) return;
			
		// The previous group is left before the field is overwritten, because remove needs the old
		// reference.
		if (parent != null) parent.remove(this);
		parent = newParent;
		gob.setParentGroup(newParent);
		
		
		firePropertyChange(PARENT_GROUP, old, newParent);
	}

	public Sheet getSheet() {
		// An unattached wrapper has no sheet and yields null.
		if(parent != null) return parent.getSheet();
		return null;
	}

	/**
	 * Watchers are told first, then property listeners get HAS_BEEN_DELETED with no old or new
	 * value; the wrapper stays attached to its parent.
	 */
	public void delete() {
		notifyWatchersDelete();
		firePropertyChange(HAS_BEEN_DELETED, null, null);
	}

	/**
	 * Shallow copy: the new wrapper shares gob and parent with this one, but has a new id and no
	 * diagram item.
	 */
	public Object clone() {
		GOBWrapper gobw = new GOBWrapper();
		clone(gobw);
		return gobw;
	}
	
	/**
	 * Copies only parent and gob into the given wrapper; being protected, it lets a subclass fill
	 * an instance of its own type.
	 */
	protected GOBWrapper clone(GOBWrapper gobw){
		gobw.parent = parent;
		gobw.gob = gob;
		return gobw;
	}
	
	public Object deepClone() {
		GOBWrapper gobw = new GOBWrapper();
		deepClone(gobw);
		return gobw;

	}
	
	/**
	 * Like clone, but gob is replaced by its deep clone so the copy gets its own wrapped object;
	 * the parent group is still shared.
	 */
	protected GOBWrapper deepClone(GOBWrapper gobw) {
		gobw.parent = parent;
		gobw.gob = (GraphicalObject)gob.deepClone();
		return gobw;
	}
}
