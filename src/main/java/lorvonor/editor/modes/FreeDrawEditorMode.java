/*
 * Sets up a top-level free drawing mode with a null parent. Ink goes through a root dispatcher
 * holding one free-stroke interpreter, and gestures go to an empty root dispatcher.
 */
package lorvonor.editor.modes;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.interpreters.FreeStrokeInterpreter;
import lorvonor.editor.shared.interpreters.RootGestureInterpreterDispatcher;
import lorvonor.editor.shared.interpreters.RootInkInterpreterDispatcher;

import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

public class FreeDrawEditorMode extends EditorMode {

	public FreeDrawEditorMode() {
		super("Free drawing mode", LorvonorResourceConstants.FREE_DRAW_EDITOR_MODE_ICON, null);
	}

	public Interpreter createInkInterpreter() {
		RootInkInterpreterDispatcher dispatcher = new RootInkInterpreterDispatcher(this);
		// Each call builds a new interpreter tied to this mode, so separate dispatchers do not
		// share one.
		dispatcher.add(new FreeStrokeInterpreter(this));
		return dispatcher;
	}

	public Interpreter createGestureInterpreter() {
		return new RootGestureInterpreterDispatcher();
	}

}
