/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.interpreter;

import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.StrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hands each stroke event to its interpreters in the order they were added, skipping those that
 * do not accept its button, until one consumes it.
 */
public class DefaultMultiInterpreterImpl extends InterpreterImpl {

	private static final long serialVersionUID = -2210911453622478519L;

	private final List interpreters = new ArrayList();

	public void add(Interpreter intrp) {
		interpreters.add(intrp);
	}

	public void handleNewStroke(NewStrokeEvent evt) {
		handToChildren(evt);
	}

	public void handleUpdateStroke(UpdateStrokeEvent evt) {
		handToChildren(evt);
	}

	public void handleSingleStroke(SingleStrokeEvent evt) {
		handToChildren(evt);
	}

	private void handToChildren(StrokeEvent evt) {
		for (Iterator it = new ArrayList(interpreters).iterator(); it.hasNext() && !evt.isConsumed();) {
			handle((Interpreter) it.next(), evt);
		}
	}
}
