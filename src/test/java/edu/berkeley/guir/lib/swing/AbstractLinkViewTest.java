/*
 * Checks that dropping a link's arrowhead or arrowtail on a node view connects that end to the
 * node, and dropping it on empty space leaves that end unconnected. Two boxes sit in a pane
 * without a layout manager; each drag dispatches a press, a drag and a release straight to the end
 * component on the event thread, and the link is painted off screen before each drag.
 */
package edu.berkeley.guir.lib.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import lorvonor.MouseDriver;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * A link between two node views, used as a program that builds on these classes would.
 */
public class AbstractLinkViewTest {

	/**
	 * A 60 by 40 node whose model centre is the middle of its bounds: Box(20, 20) covers 20 to 80
	 * by 20 to 60, centred at 50, 40.
	 */
	static class Box extends AbstractNodeView {
		private static final long serialVersionUID = 1L;

		Box(int x, int y) {
			setBounds(x, y, 60, 40);
			m_nodeModel = new NodeModel();
			m_nodeModel.setView(this);
			m_nodeModel.setCenter(new Point(x + 30, y + 20));
		}

		public Point getBoundaryIntersection(Point pt) {
			return pt;
		}
	}

	static class Link extends AbstractLinkView {
		private static final long serialVersionUID = 1L;

		Link(AbstractLinkModel model, JComponent pane) {
			super(model, pane);
		}
	}

	private void paint(Link link) {
		Graphics g = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics();
		link.paintLink((Graphics2D) g);
	}

	/** Drags the arrowhead or arrowtail to the point of the pane. */
	private void drag(final JComponent end, final Point to) {
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				// Mouse events are in the end component's coordinates, so the pane point is
				// shifted by the end's position; an end at x 190 dragged to pane x 200 gets x 10.
				Point at = new Point(to.x - end.getX(), to.y - end.getY());
				long t = System.currentTimeMillis();
				int mask = InputEvent.BUTTON1_DOWN_MASK;
				end.dispatchEvent(new MouseEvent(end, MouseEvent.MOUSE_PRESSED, t, mask,
						end.getWidth() / 2, end.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
				end.dispatchEvent(new MouseEvent(end, MouseEvent.MOUSE_DRAGGED, t + 10, mask, at.x, at.y, 1, false, 0));
				end.dispatchEvent(new MouseEvent(end, MouseEvent.MOUSE_RELEASED, t + 20, 0, at.x, at.y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	@Test
	public void anEndDroppedOnANodeConnectsToItAndDroppedElsewhereLetsGo() {
		JPanel pane = new JPanel(null);
		pane.setSize(400, 300);
		Box from = new Box(20, 20);
		Box to = new Box(300, 200);
		pane.add(from);
		pane.add(to);
		AbstractLinkModel model = new AbstractLinkModel();
		model.setSource(from.getNodeModel());
		model.setTarget(to.getNodeModel());
		Link link = new Link(model, pane);
		link.addLinkToPane();
		paint(link);

		// 200, 60 lies between the boxes, over neither.
		drag(link.getArrowhead(), new Point(200, 60));
		assertFalse("dropped on nothing, the link has no target", model.hasTarget());

		paint(link);
		// 330, 220 is inside the second box, which covers 300 to 360 by 200 to 240.
		drag(link.getArrowhead(), new Point(330, 220));
		assertSame("dropped on the other node, the link ends there", to, model.getTargetView());

		paint(link);
		drag(link.getArrowhead(), new Point(200, 60));
		paint(link);
		drag(link.getArrowtail(), new Point(330, 220));
		assertSame("the tail dropped on a node starts there, while the head is free", to, model.getSourceView());
		paint(link);
		// 50, 40 is the first box's centre, so the head joins the box the link first started from.
		drag(link.getArrowhead(), new Point(50, 40));
		assertSame(from, model.getTargetView());
	}
}
