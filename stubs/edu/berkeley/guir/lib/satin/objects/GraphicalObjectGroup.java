/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import edu.berkeley.guir.lib.satin.watch.Watcher;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A graphical object that holds others. Members are painted in order, the last on top, and move
 * with the group's transform. The pos argument of the add methods is 11 to keep a member's own
 * transform as it is, anything else to keep its place on the sheet.
 */
public interface GraphicalObjectGroup extends GraphicalObject, Watcher {

	public GraphicalObject add(GraphicalObject gob);

	public GraphicalObject add(GraphicalObject gob, int pos);

	public GraphicalObject add(int index, GraphicalObject gob);

	public GraphicalObject add(int index, GraphicalObject gob, int pos);

	public GraphicalObject addToFront(GraphicalObject gob);

	public GraphicalObject addToFront(GraphicalObject gob, int pos);

	public GraphicalObject addToBack(GraphicalObject gob);

	public GraphicalObject addToBack(GraphicalObject gob, int pos);

	public GraphicalObject remove(GraphicalObject gob);

	public void removeAll(GraphicalObjectCollection gobcol);

	public boolean contains(GraphicalObject gob);

	public void clear();

	public String getRelativeLayer(GraphicalObject gob);

	public void setRelativeLayer(GraphicalObject gob, int layer);

	public String getAbsoluteLayer(GraphicalObject gob);

	public void bringUpALayer(GraphicalObject gob);

	public void bringUpNLayers(GraphicalObject gob, int n);

	public void bringDownALayer(GraphicalObject gob);

	public void bringDownNLayers(GraphicalObject gob, int n);

	public void bringToTopLayer(GraphicalObject gob);

	public void bringToBottomLayer(GraphicalObject gob);

	public Rectangle2D getCollectionBounds2D(int coordsys);

	public Rectangle2D getCollectionBounds2D(int coordsys, Rectangle2D dest);

	public GraphicalObject get(int index);

	public GraphicalObject getFirst();

	public GraphicalObject getLast();

	public GraphicalObject getID(int id);

	public int indexOf(GraphicalObject gob);

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Point2D apoint, int slop,
			int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest);

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, double ax, double ay,
			int slop, int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest);

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Shape s, int slop,
			int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest);

	public GraphicalObjectCollection getGraphicalObjects(GraphicalObject pickobj, int slop,
			int maxpick, int pickflags, double sampling, GraphicalObjectCollection dest);

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Point2D apoint, int slop,
			int maxpick, int pickflags);

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, double ax, double ay,
			int slop, int maxpick, int pickflags);

	public GraphicalObjectCollection getGraphicalObjects(int coordsys, Shape s, int slop,
			int maxpick, int pickflags);

	public GraphicalObjectCollection getGraphicalObjects(GraphicalObject pickobj, int slop,
			int maxpick, int pickflags);

	public boolean isEmpty();

	public int numElements();

	public Iterator getForwardIterator();

	public Iterator getReverseIterator();

	public void sort(Comparator c);
}
