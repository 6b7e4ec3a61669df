/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;

/**
 * Shows a Swing component on a sheet. The component keeps its size; its location becomes the
 * object's location. It is painted into the sheet and is not a live child of it, so strokes over
 * it still reach the sheet's interpreters.
 */
public class GObJComponentWrapper extends GraphicalObjectImpl {

	private JComponent component;

	public GObJComponentWrapper(JComponent aComponent) {
		component = aComponent;
		setTransform(AffineTransform.getTranslateInstance(component.getX(), component.getY()));
		setBoundingPoints2D(11, new Rectangle2D.Double(component.getX(), component.getY(),
				component.getWidth(), component.getHeight()));
	}

	public JComponent getComponent() {
		return component;
	}

	protected void defaultRender(SatinGraphics g) {
		Rectangle2D bounds = getOutlineRef().getBounds2D();
		component.setSize((int) bounds.getWidth(), (int) bounds.getHeight());
		Composite before = g.applyTransparency(g.getStyle().getDrawTransparency());
		Graphics2D g2 = (Graphics2D) g.getGraphics2D().create();
		g.getGraphics2D().setComposite(before);
		component.paint(g2);
		g2.dispose();
	}

	/**
	 * A wrapper around a copy of the component, made by serializing it.
	 */
	public Object clone() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(component);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			GObJComponentWrapper copy = (GObJComponentWrapper) super.clone();
			copy.component = (JComponent) in.readObject();
			return copy;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot copy component", e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Cannot copy component", e);
		}
	}
}
