package edu.berkeley.guir.lib.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

public abstract class AbstractLinkView extends JComponent {

	public static final Color LINK_COLOR = new Color(205, 255, 191);
	public static final Color LINK_DRAG_COLOR = new Color(150, 180, 240);
	private static final int NO_LINK_LAYER = -1;
	private static final BasicStroke STROKE = new BasicStroke(2.0f);

	/**
	 * Indicates whether the mouse is being dragged in the arrowhead or arrowtail.
	 */
	private boolean m_dragging = false;

	/**
	 * Saved source and target points. 
	 */
	private Point m_oldSourcePt, m_oldTargetPt;

	/**
	 * Visual arrowhead. 
	 */
	protected Arrowhead m_arrowhead = new Arrowhead();

	/**
	 * Visual arrowtail. 
	 */
	private Arrowtail m_arrowtail = new Arrowtail();

	private JComponent m_pane;

	/**
	 * The model of the link.
	 */
	protected AbstractLinkModel m_linkmodel;

	/**
	 * The link layer.
	 */
	private int m_linkLayer = NO_LINK_LAYER;
  
    
	/* The constructor of the link view. */
	public AbstractLinkView(AbstractLinkModel lModel, JComponent pane) {
		// Copies, so the saved points keep their values when the model's points move; both ends
		// must have a point here.
		m_oldSourcePt = new Point(lModel.getSourcePt());
		m_oldTargetPt = new Point(lModel.getTargetPt());

		m_linkmodel = lModel;
		setVisible(true);
		setOpaque(false);
    
		setLayout(null);
		// Starts as large as the pane; paintLink later centers this component between the two end
		// points.
		setSize(pane.getSize());
    
		m_pane = pane;
    
		m_arrowhead.setOpaque(false);
		m_arrowhead.setVisible(true);

		ArrowheadMouseListener arrowheadListener = new ArrowheadMouseListener(this);
		m_arrowhead.addMouseListener(arrowheadListener);
		m_arrowhead.addMouseMotionListener(arrowheadListener);
		m_arrowhead.setForeground(LINK_COLOR);
    
		m_arrowtail.setOpaque(false);
    
		ArrowtailMouseListener arrowtailListener = new ArrowtailMouseListener(this);
		m_arrowtail.addMouseListener(arrowtailListener);
		m_arrowtail.addMouseMotionListener(arrowtailListener);
		m_arrowtail.setForeground(LINK_COLOR);
    
		m_arrowtail.setVisible(true);
	}
  
	public void setLinkLayer(int linkLayer) {
		m_linkLayer = linkLayer;
	}
  
	/**
	 * Returns true if and only if the arrowhead or the arrowtail contains
	 * the point specified.
	 *
	 * @param x x-coordinate of point to test
	 * @param y y-coordinate of point to test
	 */
	public boolean contains(int x, int y) {
		// Only the arrowhead and arrowtail count as hits, so clicks anywhere else on this
		// pane-sized component reach the components below it.
		if(m_arrowhead.contains(x,y) ||
		   m_arrowtail.contains(x,y))
			return true;
		return false;
	}

	/**
	 * Adds the link to the specified pane.
	 */
	public void addLinkToPane() {
		if(m_pane != null) {
			// The head and tail go into the pane, where their points lie and where a drop looks
			// for the node under them.
			m_pane.add(getArrowhead());
			m_pane.add(getArrowtail());
			// NO_LINK_LAYER means no layer was set, so the link is added without a position
			// argument.
			if(m_linkLayer != NO_LINK_LAYER) {
				m_pane.add(this, m_linkLayer);
			} else {
				m_pane.add(this);
			}
			m_pane.repaint();
		}
	}
  
	/**
	 * Removes the link from the specified pane.
	 */
	public void removeLinkFromPane() {
		if(m_pane != null) {
			m_pane.remove(this);
			m_pane.remove(getArrowhead());
			m_pane.remove(getArrowtail());
			m_pane.repaint();
		}
	}
  
	/**
	 * Returns the arrowhead associated with this link.
	 */
	public Arrowhead getArrowhead() {
		return m_arrowhead;
	}

	/**
	 * Returns the arrowtail associated with this link.
	 */
	public Arrowtail getArrowtail() {
		return m_arrowtail;
	}
  
	/**
	 * Paints the link. Paints the line and updates the source and
	 * target points if necessary. Updates the arrowhead and the
	 * arrowtail.  
	 *
	 * @param g2d the graphics object with which to draw the link
	 */
	public void paintLink(Graphics2D g2d) {
		// Order matters: the source snaps to its node's border facing the current target point,
		// then the target snaps toward that updated source point.
		if(m_linkmodel.hasSource()) 
			m_linkmodel.setSourcePt(getBoundaryPt(m_linkmodel.getSourceView(),
							      m_linkmodel.getTargetPt()));
		if(m_linkmodel.hasTarget()) 
			m_linkmodel.setTargetPt(getBoundaryPt(m_linkmodel.getTargetView(),
							      m_linkmodel.getSourcePt()));

		Point src = m_linkmodel.getSourcePt();
		Point tar = m_linkmodel.getTargetPt();
		// Centers this component on the link's midpoint; e.g. source (0,0), target (100,50), size
		// 200x100 gives location (-50,-25).
		setLocation((src.x + tar.x - getWidth())/2,
			    (src.y + tar.y - getHeight())/2);

		// Angle from source to target in screen coordinates, where y grows downward.
		double theta = Math.atan2(tar.y - src.y, tar.x - src.x);            
    
		// Must run before the line is drawn, since it sets the arrow size of 20 that the line end
		// uses.
		g2d.setStroke(createArrowParams());
		m_arrowhead.setArrowhead(m_linkmodel.getTargetPt(), theta);
		m_arrowhead.setTarget(m_linkmodel.hasTarget());

		g2d.setColor(m_dragging ? LINK_DRAG_COLOR: LINK_COLOR);
		// The line starts 10 pixels past the source and stops one arrow size short of the target,
		// leaving room for the tail and head.
		g2d.drawLine(src.x+(int)(Math.cos(theta)*10),
			     src.y+(int)(Math.sin(theta)*10),
			     tar.x-(int)(m_arrowhead.getArrowSize() * Math.cos(theta)),
			     tar.y-(int)(m_arrowhead.getArrowSize() * Math.sin(theta)));

		m_arrowtail.setCenter(src.x+(int)(Math.cos(theta)*5),
				      src.y+(int)(Math.sin(theta)*5));
		m_arrowtail.setSource(m_linkmodel.hasSource());
	}

	/**
	 * Creates the stroke-parameters for this link.
	 */
	public BasicStroke createArrowParams() {
		m_arrowhead.setArrowSize(20);
		return STROKE;
	}
  
	/**
	 * Returns the point where the line from the center of the given node
	 * towards the given point crosses the node's boundary.
	 *
	 * @param nodeView view of the relevant node
	 * @param otherPt the other end point of the link
	 */
	private Point getBoundaryPt(JComponent nodeView, Point otherPt) {
    
    
		// Get the bounding rectangle of the node.
		int pxl = nodeView.getX();
		int pxr = pxl + nodeView.getWidth();
		int pyt = nodeView.getY();
		int pyb = pyt + nodeView.getHeight();

		// Get the center of the rectangle.
		int px = pxl + nodeView.getWidth()/2;
		int py = pyt + nodeView.getHeight()/2;
    
		// Orders the center and the other point so the edge tests below need not care about
		// direction.
		int p1x = (px < otherPt.x) ? px : otherPt.x;
		int p2x = (px > otherPt.x) ? px : otherPt.x;
		int p1y = (py < otherPt.y) ? py : otherPt.y;
		int p2y = (py > otherPt.y) ? py : otherPt.y;

		// An edge counts only if it lies strictly between the center and the other point; if that
		// point is inside the node, no edge counts.
		boolean left = ((p1x < pxl) && (pxl < p2x));
		boolean right = ((p1x < pxr) && (pxr < p2x));
		boolean top = ((p1y < pyt) && (pyt < p2y));
		boolean bottom = ((p1y < pyb) && (pyb < p2y));
		// Both differences are nonzero here, so the slope is finite and nonzero and the divisions
		// by it are defined.
		if((otherPt.x != px) && (otherPt.y != py)) {
			// Regular case - the link is neither horizontal nor
			// vertical relative to the center of the node.
			float slope = (float)(otherPt.y - py) / (otherPt.x - px);
			float intercept = otherPt.y - (slope * otherPt.x);

			int xT = (int)((pyt - intercept) / slope);
			int xB = (int)((pyb - intercept) / slope);
			int yL = (int)((slope * pxl) + intercept);

			if(top && (pxl <= xT) && (xT <= pxr)) {
				px = xT;
				py = pyt;
			} else if(bottom && (pxl <= xB) && (xB <= pxr)) {
				px = xB;
				py = pyt + nodeView.getHeight();
			} else if(left && (pyt <= yL) && (yL <= pyb)) {
				px = nodeView.getX();
				py = yL;
			} else {
				px = nodeView.getX() + nodeView.getWidth();
				py = (int)(slope*(nodeView.getX()+nodeView.getWidth()) +
					   intercept);
			}
      
		} else {
			// The link is horizontal or vertical relative to the
			// center of the node.
			if(top) 
				py = pyt;
			if(bottom) 
				py = pyt + nodeView.getHeight();
			if(left) 
				px = nodeView.getX();
			if(right) 
				px = nodeView.getX() + nodeView.getWidth();
		}
		return new Point(px, py);
	}

	public static class ArrowheadMouseListener extends MouseMotionAdapter implements MouseListener {
		final AbstractLinkView linkView;

		public ArrowheadMouseListener(AbstractLinkView view) {
			this.linkView = view;
		}

		public void mousePressed(MouseEvent e) {
			linkView.m_oldSourcePt = linkView.m_linkmodel.getSourcePt();
			linkView.m_oldTargetPt = linkView.m_linkmodel.getTargetPt();
			linkView.m_arrowhead.setForeground(LINK_DRAG_COLOR);
			linkView.m_dragging = true;
			linkView.m_arrowhead.repaint();
		}

		public void mouseReleased(MouseEvent e) {
			linkView.m_arrowhead.setForeground(LINK_COLOR);
			linkView.m_dragging = false;
			linkView.m_arrowhead.repaint();

			//
			// We need to remove the arrow head temporarily to enable
			// checking what really is there.  Otherwise, the
			// container will always return the arrow head (the top
			// component)
			//
			Container parent = linkView.m_arrowhead.getParent();
			// The arrowhead is re-added before the hit is used, so it stays in the parent whatever
			// was found.
			parent.remove(linkView.m_arrowhead);
			Component c = parent.getComponentAt(linkView.m_linkmodel.getTargetPt());
			parent.add(linkView.m_arrowhead);
      
			// Dropping on another node view connects to it, on the source view restores both saved
			// points, and anywhere else leaves the link without a target.
			if (c instanceof AbstractNodeView) {
				if (!c.equals(linkView.m_linkmodel.getSourceView())) {
					// The link is connected to a different view than it
					// originates from.
					linkView.m_linkmodel.setTarget(((AbstractNodeView)c).getNodeModel());
				} else {
					// The link is connected to the same view that it
					// originates from. As we don't allow this we
					// restore the original state of the link.
					linkView.m_linkmodel.setSourcePt(new Point(linkView.m_oldSourcePt));
					linkView.m_linkmodel.setTargetPt(new Point(linkView.m_oldTargetPt));
					linkView.m_arrowhead.repaint();
				}
			} else {
				// There is no view where the link is connected to.
				linkView.m_linkmodel.setTarget(null);
			}
		}

		public void mouseEntered(MouseEvent e) {
			linkView.m_arrowhead.setForeground(LINK_DRAG_COLOR);
			linkView.m_arrowhead.repaint();
		}

		public void mouseExited(MouseEvent e) {
			// While dragging, the drag color stays even after the pointer leaves the arrowhead.
			if(!linkView.m_dragging) {
				linkView.m_arrowhead.setForeground(LINK_COLOR);
				linkView.m_arrowhead.repaint();
			}
		}

		public void mouseClicked(MouseEvent e) {}

		public void mouseDragged(MouseEvent e) {
			Point pt = e.getPoint();
			linkView.m_linkmodel.setTarget(null);
			// The event point is relative to the arrowhead, so the arrowhead's location is added
			// to get parent coordinates.
			linkView.m_linkmodel.setTargetPt(new Point((int)(pt.getX() + linkView.m_arrowhead.getX()),
							(int)(pt.getY() + linkView.m_arrowhead.getY())));
			linkView.m_arrowhead.setTarget(false);
			linkView.m_arrowhead.getParent().repaint();
		}
	}

	public static class ArrowtailMouseListener extends MouseMotionAdapter implements MouseListener {

		final AbstractLinkView linkView;

		public ArrowtailMouseListener(AbstractLinkView view) {
			this.linkView = view;
		}

		public void mousePressed(MouseEvent e) {
			linkView.m_dragging = true;
			linkView.m_oldSourcePt = new Point(linkView.m_linkmodel.getSourcePt());
			linkView.m_oldTargetPt = new Point(linkView.m_linkmodel.getTargetPt());
			linkView.m_arrowtail.setForeground(LINK_DRAG_COLOR);
			linkView.m_arrowtail.repaint();
		}

		public void mouseReleased(MouseEvent e) {
			linkView.m_arrowtail.setForeground(LINK_COLOR);
			linkView.m_dragging = false;
			//
			// We need to remove the arrow tail temporarily to enable
			// checking what really is there.  Otherwise, the
			// container will always return the arrow tail (the top
			// component)
			//
			Container parent = linkView.m_arrowtail.getParent();
			parent.remove(linkView.m_arrowtail);
			// Hit-tests at the source point, and the view compared below is the target view,
			// mirroring the arrowhead case.
			Component c = parent.getComponentAt(linkView.m_linkmodel.getSourcePt());
			parent.add(linkView.m_arrowtail);
      
			if (c instanceof AbstractNodeView) {
				if (!c.equals(linkView.m_linkmodel.getTargetView())) {
					linkView.m_linkmodel.setSource(((AbstractNodeView) c).getNodeModel());
				} else {
					linkView.m_linkmodel.setSourcePt(new Point(linkView.m_oldSourcePt));
					linkView.m_linkmodel.setTargetPt(new Point(linkView.m_oldTargetPt));
				}
			} else {
				linkView.m_linkmodel.setSource(null);
			}

			linkView.m_arrowtail.repaint();
		}

		public void mouseDragged(MouseEvent e) {
			Point p = e.getPoint();
			linkView.m_linkmodel.setSource(null);
			// The event point is relative to the arrowtail; adding its location gives parent
			// coordinates.
			linkView.m_linkmodel.setSourcePt(new Point((int)(p.getX() + linkView.m_arrowtail.getX()),
							(int)(p.getY() + linkView.m_arrowtail.getY())));
			linkView.m_arrowtail.setSource(false);
			linkView.m_arrowtail.getParent().repaint();
		}

		public void mouseMoved(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {
			linkView.m_arrowtail.setForeground(LINK_DRAG_COLOR);
			linkView.m_arrowtail.repaint();
		}

		public void mouseExited(MouseEvent e) {
			if(!linkView.m_dragging) {
				linkView.m_arrowtail.setForeground(LINK_COLOR);
				linkView.m_arrowtail.repaint();
			}
		}

		public void mouseClicked(MouseEvent e) {}
	}  
}
