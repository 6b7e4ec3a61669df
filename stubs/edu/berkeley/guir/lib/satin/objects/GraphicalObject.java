/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import edu.berkeley.guir.lib.awt.geom.Polygon2D;
import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;
import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;
import edu.berkeley.guir.lib.satin.view.View;
import edu.berkeley.guir.lib.satin.watch.Watchable;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

/**
 * Something drawn on a sheet. It has local geometry and its own transform into its parent's
 * frame. Coordinate system 11 is the parent's frame, 12 absolute sheet coordinates; the Shape
 * methods work in the parent's frame.
 */
public interface GraphicalObject extends Shape, Watchable {

	public int getUniqueID();

	public void setUniqueID(int newID);

	public Iterator getPropertyNames();

	public Object getProperty(String strPropertyName);

	public void setProperty(String strPropertyName, Object newVal);

	public Object removeProperty(String strPropertyName);

	public List getIndexedProperty(String strPropertyName);

	public Object getIndexedProperty(String strPropertyName, int index);

	public void setIndexedProperty(String strPropertyName, int index, Object newVal);

	public void addIndexedProperty(String strPropertyName, Object newVal);

	public Object removeIndexedProperty(String strPropertyName, int index);

	public List removeIndexedProperty(String strPropertyName);

	public void clearIndexedProperty(String strPropertyName);

	public void setView(View v);

	public View getView();

	public Interpreter setGestureInterpreter(Interpreter intrp);

	public Interpreter getGestureInterpreter();

	public Interpreter setInkInterpreter(Interpreter intrp);

	public Interpreter getInkInterpreter();

	public Style setStyle(Style newStyle);

	public Style getStyle();

	public Style getStyleRef();

	public String getRelativeLayer();

	public void setRelativeLayer(int layer);

	public String getAbsoluteLayer();

	public void bringUpALayer();

	public void bringUpNLayers(int n);

	public void bringDownALayer();

	public void bringDownNLayers(int n);

	public void bringToTopLayer();

	public void bringToBottomLayer();

	public void initAfterAdd();

	public void initAfterAddToSheet();

	public void applyTransform(AffineTransform newTx);

	public void setTransform(AffineTransform newTx);

	public AffineTransform getTransformRef();

	public AffineTransform getTransform(int cdsys);

	public AffineTransform getTransform(int cdsys, AffineTransform outTx);

	public AffineTransform getInverseTransform(int cdsys);

	public AffineTransform getInverseTransform(int cdsys, AffineTransform outTx);

	public float minDistance(int cdsys, double x, double y);

	public float minDistance(int cdsys, Point2D pt);

	public Point2D getLocation2D(int cdsys);

	public Point2D getLocation2D(int cdsys, AffineTransform tx, Point2D pt);

	public Rectangle2D getBounds2D(int cdsys);

	public Rectangle2D getBounds2D(int cdsys, AffineTransform tx, Rectangle2D rect);

	public Polygon2D getBoundingPoints2D(int cdsys);

	public Polygon2D getBoundingPoints2D(int cdsys, AffineTransform tx, Polygon2D poly);

	public float getWidth2D(int cdsys);

	public float getHeight2D(int cdsys);

	public void setHasClosedBoundingPoints(boolean flag);

	public boolean hasClosedBoundingPoints();

	public boolean shapeContains(GraphicalObject gob);

	public boolean shapeContains(int cdsys, Point2D pt);

	public boolean shapeContains(int cdsys, double x, double y);

	public boolean shapeContains(int cdsys, Shape s);

	public boolean shapeIntersects(GraphicalObject gob);

	public boolean shapeIntersects(int cdsys, Shape s);

	public boolean isSelectable();

	public void setSelectable(boolean flag);

	public void moveTo(int cdsys, double x, double y);

	public void moveTo(int cdsys, Point2D pt);

	public void moveBy(int cdsys, double dx, double dy);

	public void moveBy(int cdsys, Point2D pt);

	public void setBoundingPoints2D(int cdsys, Shape s);

	public void onNewStroke(NewStrokeEvent evt);

	public void preProcessNewStroke(NewStrokeEvent evt);

	public void redispatchNewStroke(NewStrokeEvent evt);

	public void postProcessNewStroke(NewStrokeEvent evt);

	public void handleNewStroke(NewStrokeEvent evt);

	public void onUpdateStroke(UpdateStrokeEvent evt);

	public void preProcessUpdateStroke(UpdateStrokeEvent evt);

	public void redispatchUpdateStroke(UpdateStrokeEvent evt);

	public void postProcessUpdateStroke(UpdateStrokeEvent evt);

	public void handleUpdateStroke(UpdateStrokeEvent evt);

	public void onSingleStroke(SingleStrokeEvent evt);

	public void preProcessSingleStroke(SingleStrokeEvent evt);

	public void redispatchSingleStroke(SingleStrokeEvent evt);

	public void postProcessSingleStroke(SingleStrokeEvent evt);

	public void handleSingleStroke(SingleStrokeEvent evt);

	public void setVisible(boolean flag);

	public boolean isVisible();

	public void disableDamage();

	public void enableDamage();

	public boolean hasDamageEnabled();

	public void setClipToBounds(boolean flag);

	public boolean isClippedToBounds();

	public void damage(int sync);

	public void damage(int sync, GraphicalObject gob);

	public void damage(int sync, Rectangle2D rect);

	public void damage(int sync, Rectangle2D oldRect, Rectangle2D newRect);

	public void render(SatinGraphics g);

	public GraphicalObjectGroup getParentGroup();

	public void setParentGroup(GraphicalObjectGroup newParent);

	public Sheet getSheet();

	public void delete();

	public Object clone();

	public Object deepClone();
}
