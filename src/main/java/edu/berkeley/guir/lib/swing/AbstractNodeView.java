/*
 * Base Swing component for a node, which exposes the NodeModel it stands for and leaves the
 * boundary intersection to subclasses.
 */
package edu.berkeley.guir.lib.swing;

import java.awt.Point;

import javax.swing.JComponent;

public abstract class AbstractNodeView extends JComponent {

    protected NodeModel m_nodeModel;

    /* Returns the associated node model */
    public NodeModel getNodeModel() {
            return m_nodeModel;
    }

    public abstract Point getBoundaryIntersection(Point pt);

}
