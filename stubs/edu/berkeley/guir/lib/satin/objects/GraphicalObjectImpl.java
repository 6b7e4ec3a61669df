/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import edu.berkeley.guir.lib.awt.geom.GeomLib;
import edu.berkeley.guir.lib.awt.geom.Polygon2D;
import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.StrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;
import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.view.View;
import edu.berkeley.guir.lib.satin.watch.Watcher;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The common body of graphical objects: the local outline (bounding points), the own transform
 * into the parent's frame, the style, visibility, watchers and properties. A subclass paints
 * itself in local coordinates in defaultRender.
 */
public abstract class GraphicalObjectImpl implements GraphicalObject, Cloneable {

	private int id = GraphicalObjectLib.getUniqueID();
	private AffineTransform transform = new AffineTransform();
	/** Replaced, never changed in place, as the slide's icon thread may be painting it. */
	private volatile GeneralPath outline = new GeneralPath();
	private Style style = new Style();
	private GraphicalObjectGroup parent;
	private boolean visible = true;
	private boolean selectable = true;
	private boolean damageEnabled = true;
	private boolean clipToBounds = false;
	private boolean closedBoundingPoints = true;
	private boolean notifyEnabled = true;
	private View view;
	private Interpreter inkInterpreter;
	private Interpreter gestureInterpreter;
	private Map properties = new HashMap();
	private Map indexedProperties = new HashMap();
	private List watchers = new ArrayList();

	/**
	 * Paints this object in its local coordinates with the SatinGraphics' style.
	 */
	protected abstract void defaultRender(SatinGraphics g);

	public void render(SatinGraphics g) {
		if (!visible) {
			return;
		}
		Graphics2D g2 = g.getGraphics2D();
		AffineTransform saved = g2.getTransform();
		Style savedStyle = g.getStyle();
		g2.transform(transform);
		g.setStyle(style, closedBoundingPoints);
		defaultRender(g);
		g.setStyle(savedStyle, true);
		g2.setTransform(saved);
	}

	// --- identity and properties ---

	public int getUniqueID() {
		return id;
	}

	public void setUniqueID(int newID) {
		id = newID;
	}

	public Iterator getPropertyNames() {
		return properties.keySet().iterator();
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object newVal) {
		properties.put(name, newVal);
	}

	public Object removeProperty(String name) {
		return properties.remove(name);
	}

	public List getIndexedProperty(String name) {
		List list = (List) indexedProperties.get(name);
		if (list == null) {
			list = new ArrayList();
			indexedProperties.put(name, list);
		}
		return list;
	}

	public Object getIndexedProperty(String name, int index) {
		return getIndexedProperty(name).get(index);
	}

	public void setIndexedProperty(String name, int index, Object newVal) {
		getIndexedProperty(name).set(index, newVal);
	}

	public void addIndexedProperty(String name, Object newVal) {
		getIndexedProperty(name).add(newVal);
	}

	public Object removeIndexedProperty(String name, int index) {
		return getIndexedProperty(name).remove(index);
	}

	public List removeIndexedProperty(String name) {
		return (List) indexedProperties.remove(name);
	}

	public void clearIndexedProperty(String name) {
		getIndexedProperty(name).clear();
	}

	public void setView(View v) {
		view = v;
	}

	public View getView() {
		return view;
	}

	// --- interpreters and strokes ---

	public Interpreter setGestureInterpreter(Interpreter intrp) {
		gestureInterpreter = intrp;
		return intrp;
	}

	public Interpreter getGestureInterpreter() {
		return gestureInterpreter;
	}

	public Interpreter setInkInterpreter(Interpreter intrp) {
		inkInterpreter = intrp;
		return intrp;
	}

	public Interpreter getInkInterpreter() {
		return inkInterpreter;
	}

	/**
	 * Hands the event to this object's interpreter for its button.
	 */
	private void interpret(StrokeEvent evt) {
		InterpreterImpl.handle(evt.isRightButton() ? gestureInterpreter : inkInterpreter, evt);
	}

	public void onNewStroke(NewStrokeEvent evt) {
		preProcessNewStroke(evt);
		redispatchNewStroke(evt);
		if (!evt.isConsumed()) {
			handleNewStroke(evt);
		}
		postProcessNewStroke(evt);
	}

	public void preProcessNewStroke(NewStrokeEvent evt) {
	}

	public void redispatchNewStroke(NewStrokeEvent evt) {
	}

	public void postProcessNewStroke(NewStrokeEvent evt) {
	}

	public void handleNewStroke(NewStrokeEvent evt) {
		interpret(evt);
	}

	public void onUpdateStroke(UpdateStrokeEvent evt) {
		preProcessUpdateStroke(evt);
		redispatchUpdateStroke(evt);
		if (!evt.isConsumed()) {
			handleUpdateStroke(evt);
		}
		postProcessUpdateStroke(evt);
	}

	public void preProcessUpdateStroke(UpdateStrokeEvent evt) {
	}

	public void redispatchUpdateStroke(UpdateStrokeEvent evt) {
	}

	public void postProcessUpdateStroke(UpdateStrokeEvent evt) {
	}

	public void handleUpdateStroke(UpdateStrokeEvent evt) {
		interpret(evt);
	}

	public void onSingleStroke(SingleStrokeEvent evt) {
		preProcessSingleStroke(evt);
		redispatchSingleStroke(evt);
		if (!evt.isConsumed()) {
			handleSingleStroke(evt);
		}
		postProcessSingleStroke(evt);
	}

	public void preProcessSingleStroke(SingleStrokeEvent evt) {
	}

	public void redispatchSingleStroke(SingleStrokeEvent evt) {
	}

	public void postProcessSingleStroke(SingleStrokeEvent evt) {
	}

	public void handleSingleStroke(SingleStrokeEvent evt) {
		interpret(evt);
	}

	// --- style ---

	/**
	 * Keeps a copy of the given style and returns the one it replaces; null keeps the style.
	 */
	public Style setStyle(Style newStyle) {
		Style old = style;
		if (newStyle == null) {
			return old;
		}
		style = (Style) newStyle.clone();
		damage(0);
		return old;
	}

	/**
	 * A copy of the style; changing it changes nothing until it is set again.
	 */
	public Style getStyle() {
		return (Style) style.clone();
	}

	public Style getStyleRef() {
		return style;
	}

	// --- layers: the order of painting within the parent ---

	public String getRelativeLayer() {
		return parent == null ? "0" : parent.getRelativeLayer(this);
	}

	public void setRelativeLayer(int layer) {
		if (parent != null) {
			parent.setRelativeLayer(this, layer);
		}
	}

	public String getAbsoluteLayer() {
		return parent == null ? "0" : parent.getAbsoluteLayer(this);
	}

	public void bringUpALayer() {
		bringUpNLayers(1);
	}

	public void bringUpNLayers(int n) {
		if (parent != null) {
			parent.bringUpNLayers(this, n);
		}
	}

	public void bringDownALayer() {
		bringDownNLayers(1);
	}

	public void bringDownNLayers(int n) {
		if (parent != null) {
			parent.bringDownNLayers(this, n);
		}
	}

	public void bringToTopLayer() {
		if (parent != null) {
			parent.bringToTopLayer(this);
		}
	}

	public void bringToBottomLayer() {
		if (parent != null) {
			parent.bringToBottomLayer(this);
		}
	}

	public void initAfterAdd() {
	}

	public void initAfterAddToSheet() {
	}

	// --- transforms and coordinates ---

	/**
	 * Applies the transform in the parent's frame, after the current one.
	 */
	public void applyTransform(AffineTransform newTx) {
		transform.preConcatenate(newTx);
		damage(0);
	}

	public void setTransform(AffineTransform newTx) {
		transform.setTransform(newTx);
		damage(0);
	}

	public AffineTransform getTransformRef() {
		return transform;
	}

	/**
	 * The transform from local coordinates into the given system: 11 the parent's frame, 12
	 * the sheet; any other value means local coordinates.
	 */
	public AffineTransform getTransform(int cdsys) {
		if (cdsys == 11) {
			return new AffineTransform(transform);
		}
		if (cdsys == 12) {
			AffineTransform tx = (parent == null) ? new AffineTransform() : parent.getTransform(12);
			tx.concatenate(transform);
			return tx;
		}
		return new AffineTransform();
	}

	public AffineTransform getTransform(int cdsys, AffineTransform outTx) {
		AffineTransform tx = getTransform(cdsys);
		if (outTx == null) {
			return tx;
		}
		outTx.setTransform(tx);
		return outTx;
	}

	public AffineTransform getInverseTransform(int cdsys) {
		try {
			return getTransform(cdsys).createInverse();
		} catch (NoninvertibleTransformException e) {
			return new AffineTransform();
		}
	}

	public AffineTransform getInverseTransform(int cdsys, AffineTransform outTx) {
		AffineTransform tx = getInverseTransform(cdsys);
		if (outTx == null) {
			return tx;
		}
		outTx.setTransform(tx);
		return outTx;
	}

	/**
	 * Where the local origin lies in the given system.
	 */
	public Point2D getLocation2D(int cdsys) {
		return getTransform(cdsys).transform(new Point2D.Double(0, 0), null);
	}

	public Point2D getLocation2D(int cdsys, AffineTransform tx, Point2D pt) {
		Point2D loc = getLocation2D(cdsys);
		if (tx != null) {
			loc = tx.transform(loc, null);
		}
		if (pt == null) {
			return loc;
		}
		pt.setLocation(loc);
		return pt;
	}

	/**
	 * Moves the object so that its location in the given system is (x, y).
	 */
	public void moveTo(int cdsys, double x, double y) {
		Point2D loc = getLocation2D(cdsys);
		moveBy(cdsys, x - loc.getX(), y - loc.getY());
	}

	public void moveTo(int cdsys, Point2D pt) {
		moveTo(cdsys, pt.getX(), pt.getY());
	}

	/**
	 * Moves the object by (dx, dy), measured in the given system.
	 */
	public void moveBy(int cdsys, double dx, double dy) {
		Point2D delta = new Point2D.Double(dx, dy);
		if (cdsys == 12 && parent != null) {
			delta = parent.getInverseTransform(12).deltaTransform(delta, null);
		} else if (cdsys != 11 && cdsys != 12) {
			delta = transform.deltaTransform(delta, null);
		}
		applyTransform(AffineTransform.getTranslateInstance(delta.getX(), delta.getY()));
	}

	public void moveBy(int cdsys, Point2D pt) {
		moveBy(cdsys, pt.getX(), pt.getY());
	}

	/**
	 * The local outline as it lies in the given system.
	 */
	protected Shape getOutline(int cdsys) {
		return getTransform(cdsys).createTransformedShape(outline);
	}

	/**
	 * The local outline itself.
	 */
	protected GeneralPath getOutlineRef() {
		return outline;
	}

	/**
	 * Replaces the local outline.
	 */
	protected void setOutline(GeneralPath path) {
		outline = path;
		damage(0);
	}

	public Rectangle2D getBounds2D(int cdsys) {
		return getOutline(cdsys).getBounds2D();
	}

	public Rectangle2D getBounds2D(int cdsys, AffineTransform tx, Rectangle2D rect) {
		Shape s = getOutline(cdsys);
		Rectangle2D bounds = (tx == null) ? s.getBounds2D() : tx.createTransformedShape(s).getBounds2D();
		if (rect == null) {
			return bounds;
		}
		rect.setRect(bounds);
		return rect;
	}

	public Polygon2D getBoundingPoints2D(int cdsys) {
		Polygon2D poly = new Polygon2D();
		PathIterator it = getOutline(cdsys).getPathIterator(null, 1.0);
		double[] c = new double[6];
		while (!it.isDone()) {
			if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
				poly.addPoint(c[0], c[1]);
			}
			it.next();
		}
		return poly;
	}

	public Polygon2D getBoundingPoints2D(int cdsys, AffineTransform tx, Polygon2D poly) {
		Polygon2D points = getBoundingPoints2D(cdsys);
		Polygon2D result = (poly == null) ? new Polygon2D() : poly;
		result.npoints = 0;
		for (int i = 0; i < points.npoints; i++) {
			Point2D p = points.getPoint(i);
			if (tx != null) {
				tx.transform(p, p);
			}
			result.addPoint(p.getX(), p.getY());
		}
		return result;
	}

	/**
	 * Sets the outline from a shape given in the given system.
	 */
	public void setBoundingPoints2D(int cdsys, Shape s) {
		outline = new GeneralPath(getInverseTransform(cdsys).createTransformedShape(s));
		damage(0);
	}

	public float getWidth2D(int cdsys) {
		return (float) getBounds2D(cdsys).getWidth();
	}

	public float getHeight2D(int cdsys) {
		return (float) getBounds2D(cdsys).getHeight();
	}

	public void setHasClosedBoundingPoints(boolean flag) {
		closedBoundingPoints = flag;
	}

	public boolean hasClosedBoundingPoints() {
		return closedBoundingPoints;
	}

	public float minDistance(int cdsys, double x, double y) {
		Polygon2D pt = new Polygon2D();
		pt.addPoint(x, y);
		return (float) GeomLib.minDistance(getBoundingPoints2D(cdsys), pt);
	}

	public float minDistance(int cdsys, Point2D pt) {
		return minDistance(cdsys, pt.getX(), pt.getY());
	}

	public boolean shapeContains(GraphicalObject gob) {
		return getOutline(12).contains(gob.getBounds2D(12));
	}

	public boolean shapeContains(int cdsys, Point2D pt) {
		return getOutline(cdsys).contains(pt);
	}

	public boolean shapeContains(int cdsys, double x, double y) {
		return getOutline(cdsys).contains(x, y);
	}

	public boolean shapeContains(int cdsys, Shape s) {
		return getOutline(cdsys).contains(s.getBounds2D());
	}

	public boolean shapeIntersects(GraphicalObject gob) {
		return getOutline(12).intersects(gob.getBounds2D(12));
	}

	public boolean shapeIntersects(int cdsys, Shape s) {
		return getOutline(cdsys).intersects(s.getBounds2D());
	}

	// --- java.awt.Shape, in the parent's frame ---

	public boolean contains(double x, double y) {
		return getOutline(11).contains(x, y);
	}

	public boolean contains(double x, double y, double w, double h) {
		return getOutline(11).contains(x, y, w, h);
	}

	public boolean contains(Point2D p) {
		return getOutline(11).contains(p);
	}

	public boolean contains(Rectangle2D r) {
		return getOutline(11).contains(r);
	}

	public Rectangle getBounds() {
		return getBounds2D(11).getBounds();
	}

	public Rectangle2D getBounds2D() {
		return getBounds2D(11);
	}

	public PathIterator getPathIterator(AffineTransform at) {
		return getOutline(11).getPathIterator(at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return getOutline(11).getPathIterator(at, flatness);
	}

	public boolean intersects(double x, double y, double w, double h) {
		return getOutline(11).intersects(x, y, w, h);
	}

	public boolean intersects(Rectangle2D r) {
		return getOutline(11).intersects(r);
	}

	// --- watchers ---

	public Watcher addWatcher(Watcher w) {
		watchers.add(w);
		return w;
	}

	public int countWatchers() {
		return watchers.size();
	}

	public Watcher removeWatcher(Watcher w) {
		return watchers.remove(w) ? w : null;
	}

	public void clearWatchers() {
		watchers.clear();
	}

	public void enableNotify() {
		notifyEnabled = true;
	}

	public void disableNotify() {
		notifyEnabled = false;
	}

	public boolean hasNotifyEnabled() {
		return notifyEnabled;
	}

	public void notifyWatchers() {
		notifyWatchers(null);
	}

	public void notifyWatchers(Object arg) {
		if (notifyEnabled) {
			for (Iterator it = new ArrayList(watchers).iterator(); it.hasNext();) {
				((Watcher) it.next()).onNotify(this, arg);
			}
		}
	}

	public void notifyWatchersUpdate(Object arg) {
		if (notifyEnabled) {
			for (Iterator it = new ArrayList(watchers).iterator(); it.hasNext();) {
				((Watcher) it.next()).onUpdate(this, arg);
			}
		}
	}

	public void notifyWatchersUpdate(String strProperty, Object oldVal, Object newVal) {
		if (notifyEnabled) {
			for (Iterator it = new ArrayList(watchers).iterator(); it.hasNext();) {
				((Watcher) it.next()).onUpdate(this, strProperty, oldVal, newVal);
			}
		}
	}

	public void notifyWatchersDelete() {
		if (notifyEnabled) {
			for (Iterator it = new ArrayList(watchers).iterator(); it.hasNext();) {
				((Watcher) it.next()).onDelete(this);
			}
		}
	}

	// --- flags ---

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean flag) {
		selectable = flag;
	}

	public void setVisible(boolean flag) {
		visible = flag;
		damage(0);
	}

	public boolean isVisible() {
		return visible;
	}

	public void disableDamage() {
		damageEnabled = false;
	}

	public void enableDamage() {
		damageEnabled = true;
	}

	public boolean hasDamageEnabled() {
		return damageEnabled;
	}

	public void setClipToBounds(boolean flag) {
		clipToBounds = flag;
	}

	public boolean isClippedToBounds() {
		return clipToBounds;
	}

	// --- damage: asks the sheet above to repaint ---

	public void damage(int sync) {
		if (damageEnabled && parent != null) {
			parent.damage(sync, this);
		}
	}

	public void damage(int sync, GraphicalObject gob) {
		damage(sync);
	}

	public void damage(int sync, Rectangle2D rect) {
		damage(sync);
	}

	public void damage(int sync, Rectangle2D oldRect, Rectangle2D newRect) {
		damage(sync);
	}

	// --- structure ---

	public GraphicalObjectGroup getParentGroup() {
		return parent;
	}

	/**
	 * Only records the parent; the groups keep their lists of members themselves.
	 */
	public void setParentGroup(GraphicalObjectGroup newParent) {
		parent = newParent;
	}

	public Sheet getSheet() {
		return parent == null ? null : parent.getSheet();
	}

	public void delete() {
		notifyWatchersDelete();
		if (parent != null) {
			parent.remove(this);
		}
	}

	/**
	 * A copy with its own transform, outline, style and id, not in any group.
	 */
	public Object clone() {
		try {
			GraphicalObjectImpl copy = (GraphicalObjectImpl) super.clone();
			copy.id = GraphicalObjectLib.getUniqueID();
			copy.transform = new AffineTransform(transform);
			copy.outline = (GeneralPath) outline.clone();
			copy.style = (Style) style.clone();
			copy.parent = null;
			copy.properties = new HashMap(properties);
			copy.indexedProperties = new HashMap();
			copy.watchers = new ArrayList();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * Like clone, but the copy also takes this object's transform and style, so it lies exactly
	 * where this object does.
	 */
	public Object deepClone() {
		GraphicalObjectImpl copy = (GraphicalObjectImpl) clone();
		copy.transform = new AffineTransform(transform);
		copy.style = (Style) style.clone();
		return copy;
	}
}
