package edu.berkeley.guir.lib.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * The head of a link: a triangle whose tip lies on the link's target point, pointing along the
 * link. It is filled while the link has a target and drawn as an outline while it has none.
 */
public class Arrowhead extends JComponent {

	private static final long serialVersionUID = -2154651736811431593L;

	private int arrowSize = 20;
	private double theta;
	private boolean target;

	/**
	 * Puts the tip on the point, in the parent's coordinates, pointing in the direction theta.
	 */
	public void setArrowhead(Point tip, double aTheta) {
		theta = aTheta;
		// The bounds are a square of twice the arrow size centred on the tip. For example, size 20
		// with the tip at 100,50 gives bounds 80,30,40,40.
		setBounds(tip.x - arrowSize, tip.y - arrowSize, 2 * arrowSize, 2 * arrowSize);
		repaint();
	}

	public void setTarget(boolean hasTarget) {
		target = hasTarget;
		repaint();
	}

	public int getArrowSize() {
		return arrowSize;
	}

	public void setArrowSize(int size) {
		// The bounds follow a new size only at the next setArrowhead; nothing is repainted here.
		arrowSize = size;
	}

	protected void paintComponent(Graphics g) {
		// Works on a copy, so the translation and rotation stay off the caller's graphics; the
		// copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Moves the origin to the centre of the bounds, which is the tip, so the rotation turns
		// around the tip.
		g2.translate(arrowSize, arrowSize);
		g2.transform(AffineTransform.getRotateInstance(theta));
		// Before rotation the triangle points along +x with its base one arrow size behind the
		// tip. Size 20 gives 0,0 and -20,-10 and -20,10.
		Polygon head = new Polygon(new int[] { 0, -arrowSize, -arrowSize },
				new int[] { 0, -arrowSize / 2, arrowSize / 2 }, 3);
		g2.setColor(getForeground());
		if (target) {
			g2.fillPolygon(head);
		} else {
			g2.drawPolygon(head);
		}
		g2.dispose();
	}
}
