/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.event;

import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * A step of a stroke, handed to interpreters. An interpreter consumes it to keep it from the
 * interpreters after it, and may ask the sheet not to paint the stroke.
 */
public abstract class StrokeEvent extends EventObject {

	private static final long serialVersionUID = 2870271911347917151L;

	private final TimedStroke stroke;
	private final int button;
	private boolean consumed = false;
	private boolean shouldRender;

	/**
	 * @param aButton the mouse button that draws the stroke, as in MouseEvent.BUTTON1
	 */
	protected StrokeEvent(Object source, TimedStroke aStroke, int aButton, boolean render) {
		super(source);
		stroke = aStroke;
		button = aButton;
		shouldRender = render;
	}

	public TimedStroke getStroke() {
		return stroke;
	}

	public int getButton() {
		return button;
	}

	public boolean isRightButton() {
		return button == MouseEvent.BUTTON3;
	}

	public void setConsumed() {
		consumed = true;
	}

	public void setConsumed(boolean flag) {
		consumed = flag;
	}

	public boolean isConsumed() {
		return consumed;
	}

	public void setShouldRender(boolean flag) {
		shouldRender = flag;
	}

	public boolean shouldRender() {
		return shouldRender;
	}
}
