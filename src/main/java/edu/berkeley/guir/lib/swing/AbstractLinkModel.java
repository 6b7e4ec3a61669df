package edu.berkeley.guir.lib.swing;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * Either end may be null; check hasSource or hasTarget first, because the point, view and
 * point-setter methods dereference that end and throw NullPointerException when it is unset.
 */
public class AbstractLinkModel {


  private NodeModel mSource;


  private NodeModel mTarget;


  public void setSource(NodeModel aModel) {
    mSource = aModel;
  }


  public void setSourcePt(Point aPoint) {
    mSource.setCenter(aPoint);
  }


  public boolean hasSource() {
    if(mSource != null)
      return true;
    return false;
  }


  public Point getSourcePt() {
    return mSource.getCenter();
  }


  public void setTarget(NodeModel aModel) {
    mTarget = aModel;
  }


  public void setTargetPt(Point aPoint) {
    mTarget.setCenter(aPoint);
  }


  public boolean hasTarget() {
    if(mTarget != null)
      return true;
    return false;
  }

 
  public Point getTargetPt() {
    return mTarget.getCenter();
  }


  public JComponent getSourceView() {
    return mSource.getView();
  }


  public JComponent getTargetView() {
    return mTarget.getView();
  }
}
