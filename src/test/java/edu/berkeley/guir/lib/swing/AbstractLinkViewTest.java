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

	/** A link whose head keeps a point of its own while it is not on a node. */
	static class FreeHeadLinkModel extends AbstractLinkModel {
		private Point head;

		public void setTargetPt(Point aPoint) {
			if (hasTarget()) {
				super.setTargetPt(aPoint);
			} else {
				head = aPoint;
			}
		}

		public Point getTargetPt() {
			return hasTarget() ? super.getTargetPt() : head;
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

	/** Drags the arrowhead to the point of the pane. */
	private void dragHead(final Link link, final Point to) {
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				Arrowhead head = link.getArrowhead();
				Point at = new Point(to.x - head.getX(), to.y - head.getY());
				long t = System.currentTimeMillis();
				int mask = InputEvent.BUTTON1_DOWN_MASK;
				head.dispatchEvent(new MouseEvent(head, MouseEvent.MOUSE_PRESSED, t, mask,
						head.getWidth() / 2, head.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
				head.dispatchEvent(new MouseEvent(head, MouseEvent.MOUSE_DRAGGED, t + 10, mask, at.x, at.y, 1, false, 0));
				head.dispatchEvent(new MouseEvent(head, MouseEvent.MOUSE_RELEASED, t + 20, 0, at.x, at.y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	@Test
	public void theHeadDroppedOnANodeConnectsToItAndDroppedElsewhereLetsGo() {
		JPanel pane = new JPanel(null);
		pane.setSize(400, 300);
		Box from = new Box(20, 20);
		Box to = new Box(300, 200);
		pane.add(from);
		pane.add(to);
		AbstractLinkModel model = new FreeHeadLinkModel();
		model.setSource(from.getNodeModel());
		model.setTarget(to.getNodeModel());
		Link link = new Link(model, pane);
		link.addLinkToPane();
		paint(link);

		dragHead(link, new Point(200, 60));
		assertFalse("dropped on nothing, the link has no target", model.hasTarget());

		paint(link);
		dragHead(link, new Point(330, 220));
		assertSame("dropped on the other node, the link ends there", to, model.getTargetView());
	}
}
