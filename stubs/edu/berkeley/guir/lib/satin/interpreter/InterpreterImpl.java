/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.interpreter;

import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.StrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;

import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * An interpreter that does nothing with a stroke until a subclass says otherwise. It accepts
 * every mouse button until told not to.
 */
public class InterpreterImpl implements Interpreter, Serializable {

	private static final long serialVersionUID = -4434839442380513442L;

	private String name = "";
	private boolean acceptLeft = true;
	private boolean acceptMiddle = true;
	private boolean acceptRight = true;

	public void setName(String aName) {
		name = aName;
	}

	public String getName() {
		return name;
	}

	public void setAcceptLeftButton(boolean flag) {
		acceptLeft = flag;
	}

	public void setAcceptMiddleButton(boolean flag) {
		acceptMiddle = flag;
	}

	public void setAcceptRightButton(boolean flag) {
		acceptRight = flag;
	}

	public boolean accepts(StrokeEvent evt) {
		switch (evt.getButton()) {
		case MouseEvent.BUTTON1:
			return acceptLeft;
		case MouseEvent.BUTTON2:
			return acceptMiddle;
		case MouseEvent.BUTTON3:
			return acceptRight;
		default:
			return false;
		}
	}

	/**
	 * Hands the event to the interpreter's handler for its kind, if the interpreter is there and
	 * accepts the event's button.
	 */
	public static void handle(Interpreter intrp, StrokeEvent evt) {
		if (intrp == null || !intrp.accepts(evt)) {
			return;
		}
		if (evt instanceof NewStrokeEvent) {
			intrp.handleNewStroke((NewStrokeEvent) evt);
		} else if (evt instanceof UpdateStrokeEvent) {
			intrp.handleUpdateStroke((UpdateStrokeEvent) evt);
		} else {
			intrp.handleSingleStroke((SingleStrokeEvent) evt);
		}
	}

	public void handleNewStroke(NewStrokeEvent evt) {
	}

	public void handleUpdateStroke(UpdateStrokeEvent evt) {
	}

	public void handleSingleStroke(SingleStrokeEvent evt) {
	}
}
