/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin;

import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.StrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;
import edu.berkeley.guir.lib.satin.graphics.SatinGraphics;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.objects.GraphicalObject;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroupImpl;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * The drawing surface. It holds graphical objects and paints them in the order added, through
 * its own transform, the view, which maps sheet coordinates to the screen. Mouse presses, drags
 * and releases become strokes in sheet coordinates: the left button's strokes go to the ink
 * interpreter, the right button's to the gesture interpreter, where the sheet accepts the button.
 * While a stroke is drawn it is painted with its style, unless an interpreter says not to; once
 * finished it is not kept.
 */
public class Sheet extends JComponent implements SatinConstants {

	private static final long serialVersionUID = -7465620052417016407L;

	private final GraphicalObjectGroupImpl objects = new GraphicalObjectGroupImpl() {
		public Sheet getSheet() {
			return Sheet.this;
		}

		public void damage(int sync) {
			repaint();
		}
	};

	private final AffineTransform view = new AffineTransform();
	private Interpreter inkInterpreter;
	private Interpreter gestureInterpreter;
	/** Keeps which mouse buttons the sheet takes strokes from. */
	private final InterpreterImpl buttons = new InterpreterImpl();
	private boolean autoScroll = true;

	/** The stroke being drawn, or null. */
	private TimedStroke stroke;
	private int strokeButton;
	private boolean renderStroke;

	public Sheet() {
		setOpaque(true);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				beginStroke(e);
			}

			public void mouseDragged(MouseEvent e) {
				continueStroke(e);
			}

			public void mouseReleased(MouseEvent e) {
				endStroke(e);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void setAutoScroll(boolean flag) {
		autoScroll = flag;
	}

	public void setAcceptLeftButton(boolean flag) {
		buttons.setAcceptLeftButton(flag);
	}

	public void setAcceptMiddleButton(boolean flag) {
		buttons.setAcceptMiddleButton(flag);
	}

	public void setAcceptRightButton(boolean flag) {
		buttons.setAcceptRightButton(flag);
	}

	public void setInkInterpreter(Interpreter intrp) {
		inkInterpreter = intrp;
	}

	public void setGestureInterpreter(Interpreter intrp) {
		gestureInterpreter = intrp;
	}

	/**
	 * Adds the object on top of the others, where it lies, and returns it.
	 */
	public GraphicalObject add(GraphicalObject gob) {
		return objects.add(gob);
	}

	public GraphicalObject remove(GraphicalObject gob) {
		return objects.remove(gob);
	}

	public Rectangle2D getBounds2D() {
		return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
	}

	/**
	 * The view: it maps sheet coordinates to the screen.
	 */
	public AffineTransform getTransformRef() {
		return view;
	}

	public void setTransform(AffineTransform tx) {
		view.setTransform(tx);
		repaint();
	}

	public void damage(int sync) {
		repaint();
	}

	// --- strokes ---

	/**
	 * Drops the stroke being drawn without handing it on.
	 */
	public void cancelStroke() {
		stroke = null;
		repaint();
	}

	/**
	 * The interpreter of the event's button: the gesture interpreter for the right button, the
	 * ink interpreter for the others; null where the sheet does not take the button.
	 */
	private Interpreter interpreterFor(StrokeEvent evt) {
		if (!buttons.accepts(evt)) {
			return null;
		}
		return evt.isRightButton() ? gestureInterpreter : inkInterpreter;
	}

	private void addPoint(MouseEvent e) {
		Point2D p;
		try {
			p = view.inverseTransform(e.getPoint(), null);
		} catch (NoninvertibleTransformException ex) {
			p = e.getPoint();
		}
		stroke.addPoint(p.getX(), p.getY(), e.getWhen());
	}

	/**
	 * Hands the event to the interpreter of the stroke's button, if it takes it.
	 */
	private void dispatch(StrokeEvent evt) {
		InterpreterImpl.handle(interpreterFor(evt), evt);
		renderStroke = evt.shouldRender();
		repaint();
	}

	private void beginStroke(MouseEvent e) {
		TimedStroke started = new TimedStroke();
		NewStrokeEvent evt = new NewStrokeEvent(this, started, e.getButton(), true);
		if (stroke != null || interpreterFor(evt) == null) {
			return;
		}
		stroke = started;
		strokeButton = e.getButton();
		addPoint(e);
		dispatch(evt);
	}

	private void continueStroke(MouseEvent e) {
		if (stroke == null) {
			return;
		}
		addPoint(e);
		dispatch(new UpdateStrokeEvent(this, stroke, strokeButton, renderStroke));
	}

	private void endStroke(MouseEvent e) {
		if (stroke == null || e.getButton() != strokeButton) {
			return;
		}
		TimedStroke finished = stroke;
		Point2D lastOnScreen = view.transform(finished.getEndPoint2D(11), null);
		if (lastOnScreen.distance(e.getPoint()) > 0.5) {
			addPoint(e);
		}
		stroke = null;
		dispatch(new SingleStrokeEvent(this, finished, strokeButton, renderStroke));
	}

	// --- painting ---

	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.transform(view);
		SatinGraphics sg = new SatinGraphics(g2);
		objects.render(sg);
		TimedStroke drawing = stroke;
		if (drawing != null && renderStroke) {
			drawing.render(sg);
		}
		g2.dispose();
	}

	/**
	 * Paints the sheet also when it is not on the screen, as into an image.
	 */
	public void paintAll(Graphics g) {
		paint(g);
	}
}
