/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.interpreter;

import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.StrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;

/**
 * Turns strokes into actions. It is handed the strokes of the mouse buttons it accepts.
 */
public interface Interpreter {

	public boolean accepts(StrokeEvent evt);

	public void handleNewStroke(NewStrokeEvent evt);

	public void handleUpdateStroke(UpdateStrokeEvent evt);

	public void handleSingleStroke(SingleStrokeEvent evt);
}
