/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.event;

import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

/**
 * A finished stroke.
 */
public class SingleStrokeEvent extends StrokeEvent {

	private static final long serialVersionUID = 5759845101577968160L;

	public SingleStrokeEvent(Object source, TimedStroke stroke, int button, boolean render) {
		super(source, stroke, button, render);
	}
}
