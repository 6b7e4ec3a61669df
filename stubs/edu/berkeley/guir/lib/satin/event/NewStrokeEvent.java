/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.event;

import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

/**
 * The first point of a stroke.
 */
public class NewStrokeEvent extends StrokeEvent {

	private static final long serialVersionUID = 3506463276276742163L;

	public NewStrokeEvent(Object source, TimedStroke stroke, int button, boolean render) {
		super(source, stroke, button, render);
	}
}
