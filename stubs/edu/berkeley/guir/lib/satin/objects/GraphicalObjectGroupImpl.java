/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;
import edu.berkeley.guir.lib.satin.watch.Watchable;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group of graphical objects. Its own bounds are an empty rectangle at its location; the
 * bounds of its members together are the collection bounds. Members are painted in order, the
 * last on top, through the group's transform, and with its draw transparency. The other
 * attributes of its style are handed on to the members when a new style changes them.
 */
public class GraphicalObjectGroupImpl extends GraphicalObjectImpl implements GraphicalObjectGroup {

	/** A colour of the group's style that no style set on the group has given yet. */
	private static final Color UNSET = new Color(0, 0, 0, 0);

	private List members = new CopyOnWriteArrayList();

	/**
	 * The group starts with no colours, line width or dashes of its own (a dash array of 0, which
	 * the Line Width entry reads as solid), so its members keep theirs until a style sets one,
	 * whatever value it sets.
	 */
	public GraphicalObjectGroupImpl() {
		getOutlineRef().moveTo(0f, 0f);
		Style own = getStyleRef();
		own.setDrawColor(UNSET);
		own.setFillColor(UNSET);
		own.setFontColor(UNSET);
		own.setLineWidth(Float.NaN);
		own.setDashArray(new float[] { 0f });
	}

	/**
	 * Sets the group's style, and gives the members each colour, the line width and the dashes
	 * in which it differs from the group's. The draw transparency stays the group's own, as
	 * selecting the group sets only that.
	 */
	public Style setStyle(Style newStyle) {
		Style own = getStyleRef();
		for (Iterator it = members.iterator(); newStyle != null && it.hasNext();) {
			GraphicalObject gob = (GraphicalObject) it.next();
			Style style = gob.getStyle();
			if (changes(own.getDrawColor(), newStyle.getDrawColor())) {
				style.setDrawColor(newStyle.getDrawColor());
			}
			if (changes(own.getFillColor(), newStyle.getFillColor())) {
				style.setFillColor(newStyle.getFillColor());
			}
			if (changes(own.getFontColor(), newStyle.getFontColor())) {
				style.setFontColor(newStyle.getFontColor());
			}
			if (Float.compare(own.getLineWidth(), newStyle.getLineWidth()) != 0) {
				style.setLineWidth(newStyle.getLineWidth());
			}
			if (!Arrays.equals(own.getDashArray(), newStyle.getDashArray())) {
				style.setDashArray(newStyle.getDashArray());
			}
			gob.setStyle(style);
		}
		return super.setStyle(newStyle);
	}

	/** Whether the new colour changes the group's; any colour changes an unset one. */
	private static boolean changes(Color own, Color newColor) {
		return own != newColor && (own == UNSET || !Objects.equals(own, newColor));
	}

	protected void defaultRender(SatinGraphics g) {
		float alpha = g.getAlpha();
		g.setAlpha(alpha * getStyleRef().getDrawTransparency());
		for (Iterator it = members.iterator(); it.hasNext();) {
			((GraphicalObject) it.next()).render(g);
		}
		g.setAlpha(alpha);
	}

	// --- adding and removing ---

	public GraphicalObject add(GraphicalObject gob) {
		return add(members.size(), gob, 12);
	}

	public GraphicalObject add(GraphicalObject gob, int pos) {
		return add(members.size(), gob, pos);
	}

	public GraphicalObject add(int index, GraphicalObject gob) {
		return add(index, gob, 12);
	}

	/**
	 * Adds the object at the index, taking it out of the group it was in. With pos 11 it keeps
	 * its own transform; otherwise it keeps its place on the sheet.
	 */
	public GraphicalObject add(int index, GraphicalObject gob, int pos) {
		AffineTransform absolute = gob.getTransform(12);
		GraphicalObjectGroup old = gob.getParentGroup();
		if (old != null && old.contains(gob)) {
			old.remove(gob);
		}
		gob.setParentGroup(this);
		if (pos != 11) {
			AffineTransform own = getInverseTransform(12);
			own.concatenate(absolute);
			gob.setTransform(own);
		}
		members.add(Math.min(index, members.size()), gob);
		damage(0);
		return gob;
	}

	public GraphicalObject addToFront(GraphicalObject gob) {
		return add(members.size(), gob, 12);
	}

	public GraphicalObject addToFront(GraphicalObject gob, int pos) {
		return add(members.size(), gob, pos);
	}

	public GraphicalObject addToBack(GraphicalObject gob) {
		return add(0, gob, 12);
	}

	public GraphicalObject addToBack(GraphicalObject gob, int pos) {
		return add(0, gob, pos);
	}

	/**
	 * Returns the object when it was a member, null otherwise.
	 */
	public GraphicalObject remove(GraphicalObject gob) {
		if (!members.remove(gob)) {
			return null;
		}
		gob.setParentGroup(null);
		damage(0);
		return gob;
	}

	public void removeAll(GraphicalObjectCollection gobcol) {
		for (Iterator it = gobcol.iterator(); it.hasNext();) {
			remove((GraphicalObject) it.next());
		}
	}

	public boolean contains(GraphicalObject gob) {
		return members.contains(gob);
	}

	public void clear() {
		for (Iterator it = members.iterator(); it.hasNext();) {
			remove((GraphicalObject) it.next());
		}
	}

	// --- order of painting ---

	public String getRelativeLayer(GraphicalObject gob) {
		return String.valueOf(indexOf(gob));
	}

	public void setRelativeLayer(GraphicalObject gob, int layer) {
		if (members.remove(gob)) {
			members.add(Math.max(0, Math.min(layer, members.size())), gob);
			damage(0);
		}
	}

	public String getAbsoluteLayer(GraphicalObject gob) {
		return getAbsoluteLayer() + ":" + indexOf(gob);
	}

	public void bringUpALayer(GraphicalObject gob) {
		bringUpNLayers(gob, 1);
	}

	public void bringUpNLayers(GraphicalObject gob, int n) {
		setRelativeLayer(gob, indexOf(gob) + n);
	}

	public void bringDownALayer(GraphicalObject gob) {
		bringDownNLayers(gob, 1);
	}

	public void bringDownNLayers(GraphicalObject gob, int n) {
		setRelativeLayer(gob, indexOf(gob) - n);
	}

	public void bringToTopLayer(GraphicalObject gob) {
		setRelativeLayer(gob, members.size());
	}

	public void bringToBottomLayer(GraphicalObject gob) {
		setRelativeLayer(gob, 0);
	}

	// --- queries ---

	/**
	 * The union of the members' bounds in the given system; an empty rectangle at the group's
	 * location when there are none.
	 */
	public Rectangle2D getCollectionBounds2D(int coordsys) {
		Rectangle2D result = null;
		for (Iterator it = members.iterator(); it.hasNext();) {
			GraphicalObject gob = (GraphicalObject) it.next();
			Rectangle2D b = (coordsys == 12) ? gob.getBounds2D(12)
					: getTransform(coordsys).createTransformedShape(gob.getBounds2D(11)).getBounds2D();
			if (result == null) {
				result = b;
			} else {
				result.add(b);
			}
		}
		return (result == null) ? getBounds2D(coordsys) : result;
	}

	public Rectangle2D getCollectionBounds2D(int coordsys, Rectangle2D dest) {
		Rectangle2D bounds = getCollectionBounds2D(coordsys);
		if (dest == null) {
			return bounds;
		}
		dest.setRect(bounds);
		return dest;
	}

	public GraphicalObject get(int index) {
		return (GraphicalObject) members.get(index);
	}

	public GraphicalObject getFirst() {
		return members.isEmpty() ? null : get(0);
	}

	public GraphicalObject getLast() {
		return members.isEmpty() ? null : get(members.size() - 1);
	}

	public GraphicalObject getID(int id) {
		for (Iterator it = members.iterator(); it.hasNext();) {
			GraphicalObject gob = (GraphicalObject) it.next();
			if (gob.getUniqueID() == id) {
				return gob;
			}
		}
		return null;
	}

	public int indexOf(GraphicalObject gob) {
		return members.indexOf(gob);
	}

	/**
	 * The members whose bounds, grown by slop, meet the shape, at most maxpick of them when
	 * maxpick is positive. The pick flags and the sampling are not used.
	 */
	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Shape s, int slop,
			int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		GraphicalObjectCollection result = (dest == null) ? new GraphicalObjectCollection() : dest;
		Rectangle2D area = s.getBounds2D();
		for (Iterator it = members.iterator(); it.hasNext();) {
			GraphicalObject gob = (GraphicalObject) it.next();
			Rectangle2D b = gob.getBounds2D(coordsys);
			b.setRect(b.getX() - slop, b.getY() - slop, b.getWidth() + 2 * slop, b.getHeight() + 2 * slop);
			if ((maxpick <= 0 || result.size() < maxpick) && (b.intersects(area) || b.contains(area.getX(), area.getY()))) {
				result.add(gob);
			}
		}
		return result;
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Point2D apoint, int slop,
			int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		return getGraphicalObjects(coordsys, apoint.getX(), apoint.getY(), slop, maxpick, pickflags, sampling, dest);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, double ax, double ay,
			int slop, int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		return getGraphicalObjects(coordsys, new Rectangle2D.Double(ax, ay, 0, 0), slop, maxpick, pickflags, sampling, dest);
	}

	public GraphicalObjectCollection getGraphicalObjects(GraphicalObject pickobj, int slop,
			int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest) {
		return getGraphicalObjects(12, pickobj.getBounds2D(12), slop, maxpick, pickflags, sampling, dest);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Point2D apoint, int slop,
			int maxpick, int pickflags) {
		return getGraphicalObjects(coordsys, apoint, slop, maxpick, pickflags, 1.0, null);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, double ax, double ay,
			int slop, int maxpick, int pickflags) {
		return getGraphicalObjects(coordsys, ax, ay, slop, maxpick, pickflags, 1.0, null);
	}

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Shape s, int slop,
			int maxpick, int pickflags) {
		return getGraphicalObjects(coordsys, s, slop, maxpick, pickflags, 1.0, null);
	}

	public GraphicalObjectCollection getGraphicalObjects(GraphicalObject pickobj, int slop,
			int maxpick, int pickflags) {
		return getGraphicalObjects(pickobj, slop, maxpick, pickflags, 1.0, null);
	}

	public boolean isEmpty() {
		return members.isEmpty();
	}

	public int numElements() {
		return members.size();
	}

	public Iterator getForwardIterator() {
		return members.iterator();
	}

	public Iterator getReverseIterator() {
		List reversed = new ArrayList(members);
		Collections.reverse(reversed);
		return reversed.iterator();
	}

	public void sort(Comparator c) {
		members.sort(c);
		damage(0);
	}

	// --- watching the members ---

	public void onNotify(Watchable w, Object arg) {
		damage(0);
	}

	public void onUpdate(Watchable object, Object infoMsg) {
		damage(0);
	}

	public void onUpdate(Watchable object, String propertyName, Object oldVal, Object newVal) {
		damage(0);
	}

	public void onDelete(Watchable object) {
		if (object instanceof GraphicalObject) {
			remove((GraphicalObject) object);
		}
	}

	// --- copies ---

	/**
	 * A new group, at no offset, holding copies of the members where they lie in this group.
	 */
	public Object clone() {
		GraphicalObjectGroupImpl copy = new GraphicalObjectGroupImpl();
		copy.setStyle(getStyleRef());
		for (Iterator it = members.iterator(); it.hasNext();) {
			copy.add((GraphicalObject) ((GraphicalObject) it.next()).deepClone(), 11);
		}
		return copy;
	}
}
