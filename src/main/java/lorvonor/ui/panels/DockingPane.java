package lorvonor.ui.panels;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A docking pane whose edge docks are shown when the mouse moves near them.
 */
public class DockingPane extends JComponent {

    /** Needed for serialization. */
    private static final long serialVersionUID = -4109812074495306202L;
    
    /** The distance in pixels from north to south that counts as the top display 
     * dock area. */
    public static final int DISPLAY_DOCK_AREA_SIZE_TOP = 50;
    
    /** The distance in pixels from north to south that counts as the bottom display 
     * dock area. */
    public static final int DISPLAY_DOCK_AREA_SIZE_BOTTOM = 50;
    
    /** The distance in pixels from east to west that counts as the left display 
     * dock area. */
    public static final int DISPLAY_DOCK_AREA_SIZE_LEFT = 50;
    
    /** The distance in pixels from east to west that counts as the right display 
     * dock area. */
    public static final int DISPLAY_DOCK_AREA_SIZE_RIGHT = 50;
    
    
    /** the top dock */
    private Component topDock;
    /** the bottom dock */
    private Component bottomDock;
    /** the left dock */
    private Component leftDock;
    /** the right dock */
    private Component rightDock;
    
    /** the parent frame */
    private JFrame frame;
        
    /**
     * Creates a new DockingPane for the given frame.
     * @param aParent the parent JFrame for this docking pane.
     */
    public DockingPane(JFrame aParent) {
        
        frame = aParent;
        setLayout(new BorderLayout());
        
        // Listens to mouse motion across the whole application, not just this pane, so docks react
        // even when the pointer is over child components.
        final AWTEventListener mouseMotionListener =
                new AWTEventListener() {
                    public void eventDispatched(AWTEvent e) {
                        // This cast holds because the listener is registered only for the mouse
                        // motion mask.
                        MouseEvent evt = (MouseEvent)e;
                        // Converts into this pane's coordinates so the edge tests below compare
                        // against its own bounds.
                        MouseEvent converted = SwingUtilities.convertMouseEvent(
                                (Component)e.getSource(), evt, DockingPane.this);
                        processMouseMove(converted);
                    }
                };
        Toolkit.getDefaultToolkit().addAWTEventListener(
                mouseMotionListener, 
                AWTEvent.MOUSE_MOTION_EVENT_MASK);
        
        aParent.addWindowListener(
                new WindowAdapter() {
                    public void windowClosed(WindowEvent e) {
                        // The listener holds this pane and its frame, so it goes with the frame.
                        Toolkit.getDefaultToolkit().removeAWTEventListener(mouseMotionListener);
                    }
                }
        );
        
        aParent.addComponentListener(
                new ComponentAdapter() {
                    public void componentResized(ComponentEvent e) {
                        // Tracks the frame's content size, because getPreferredSize is derived
                        // from it.
                        setSize ( getPreferredSize() );
                    }
                }
        );
    }
    
    
    public Dimension getPreferredSize() {
        
        Container content = frame.getContentPane();
        return content.getSize();
        
    }
    
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
    
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    
    /**
     * Adds a component to this pane. This method invokes the superclass 
     * <CODE>Container</CODE> method { @link java.awt.Container#add(Component, Object) }.
     * Components placed at an edge become hidden docks of that edge.
     * @param component the added component.
     * @param placing the location.
     */
    public void add ( 
            Component component,
            Object placing ) {
        
        // Only the four edge placements are recorded as docks and start hidden; any other placing,
        // such as CENTER, is added and left as is.
        super.add(component, placing);
        
        if(placing.equals(BorderLayout.NORTH)) {
            component.setVisible(false);
            topDock = component;
        }
        else if(placing.equals(BorderLayout.SOUTH)) {
            component.setVisible(false);
            bottomDock = component;
        }
        else if(placing.equals(BorderLayout.WEST)) {
            component.setVisible(false);
            leftDock = component;
        }
        else if(placing.equals(BorderLayout.EAST)) {
            component.setVisible(false);
            rightDock = component;
        }
        
    }
    
    private Component getTopDock() {
        return topDock;
    }
    
    private Component getBottomDock() {
        return bottomDock;
    }
    
    private Component getLeftDock() {
        return leftDock;
    }
    
    private Component getRightDock() {
        return rightDock;
    }
    
    private void processMouseMove(MouseEvent evt) {
        
        // Motion with any modifier set, such as a drag with a button held, is ignored, so docks do
        // not flicker while drawing.
        if(evt.getModifiers() != 0) {
            return;
        }
        
        Point pos = evt.getPoint();
        
        Component top = getTopDock();
        Component bottom = getBottomDock();
        Component left = getLeftDock();
        Component right = getRightDock();
        
        // mouse is currently over a visible dock
        if((top != null && top.isVisible() && top.getBounds().contains(pos))
		|| (bottom != null && bottom.isVisible() && bottom.getBounds().contains(pos))
		|| (left != null && left.isVisible() && left.getBounds().contains(pos))
		|| (right != null && right.isVisible() && right.getBounds().contains(pos))) {
            
            // Keeps a dock open while the pointer is over it, even outside the 50 pixel edge band.
            return;
            
        }
        
        
        boolean nearLeft = pos.x <= DockingPane.DISPLAY_DOCK_AREA_SIZE_LEFT;
        boolean nearRight = pos.x >= getWidth() - DockingPane.DISPLAY_DOCK_AREA_SIZE_RIGHT;
        boolean nearTop = pos.y <= DockingPane.DISPLAY_DOCK_AREA_SIZE_TOP;
        boolean nearBottom = pos.y >= getHeight() - DockingPane.DISPLAY_DOCK_AREA_SIZE_BOTTOM;
        
        Component showDock = null;
        
        // Top wins over bottom, bottom over left, and left over right when the pointer is in a
        // corner zone.
        if(nearTop && top != null) {
            
            showDock = top;
            
        }
        else if(nearBottom && bottom != null) {
            
            showDock = bottom;
            
        }		
        else if(nearLeft) {
            
            // Unlike top and bottom, no null check is made here, so a missing left dock still
            // blocks the right one and hides everything.
            showDock =  left;
            
        }
        else if(nearRight) {
            
            showDock = right;
            
        }
        
        if(showDock != null) {
            
            showDock.setVisible(true);
            
        }
        
        
        // Every dock other than the chosen one is hidden, so at most one dock is visible at a
        // time.
        if(showDock != top && top != null) {
            
            top.setVisible(false);
        }
        
        if(showDock != bottom && bottom != null) {
            
            bottom.setVisible(false);
        }
        
        if(showDock != left && left != null) {
            
            left.setVisible(false);
        }
        
        if(showDock != right && right != null) {
            
            right.setVisible(false);
        }
        
    }
    
    
}
