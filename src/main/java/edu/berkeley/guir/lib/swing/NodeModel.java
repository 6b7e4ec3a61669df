/*
 * Plain holder that pairs a node's center point with its view, and both setters store the given
 * reference as is.
 */
package edu.berkeley.guir.lib.swing;

import java.awt.Point;

public class NodeModel {


 
  private Point m_center;



  private AbstractNodeView m_view;



  public void setCenter(Point p) {
    m_center = p;
  }



 public Point getCenter() {
    return m_center;
  }


  public AbstractNodeView getView() {
    return m_view;
  }


  public void setView(AbstractNodeView view) {
    m_view = view;
  }
}
