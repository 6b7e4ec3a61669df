/*
 * Keeps the two ends of a link, and each end is either attached to a NodeModel or left as a free
 * point. While a node is attached, reads and writes of that end's point go to the node's center;
 * otherwise they use the point kept here.
 */
package edu.berkeley.guir.lib.swing;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * Either end may be null; an end without a node keeps its own point, and its view is null.
 */
public class AbstractLinkModel {


  private NodeModel mSource;


  private NodeModel mTarget;


  private Point mSourcePt, mTargetPt;


  public void setSource(NodeModel aModel) {
    mSource = aModel;
  }


  /**
   * With a node attached this moves the node's center, so the stored free point keeps its old
   * value.
   */
  public void setSourcePt(Point aPoint) {
    if(mSource != null)
      mSource.setCenter(aPoint);
    else
      mSourcePt = aPoint;
  }


  public boolean hasSource() {
    if(mSource != null)
      return true;
    return false;
  }


  public Point getSourcePt() {
    if(mSource != null)
      return mSource.getCenter();
    return mSourcePt;
  }


  public void setTarget(NodeModel aModel) {
    mTarget = aModel;
  }


  public void setTargetPt(Point aPoint) {
    if(mTarget != null)
      mTarget.setCenter(aPoint);
    else
      mTargetPt = aPoint;
  }


  public boolean hasTarget() {
    if(mTarget != null)
      return true;
    return false;
  }

 
  public Point getTargetPt() {
    if(mTarget != null)
      return mTarget.getCenter();
    return mTargetPt;
  }


  public JComponent getSourceView() {
    return (mSource != null) ? mSource.getView() : null;
  }


  public JComponent getTargetView() {
    return (mTarget != null) ? mTarget.getView() : null;
  }
}
