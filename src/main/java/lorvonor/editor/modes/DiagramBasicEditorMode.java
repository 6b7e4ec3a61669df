/*
 * Defines the basic-shapes submode under a given parent mode. Each factory call builds a new root
 * dispatcher holding one basic-shapes interpreter, for ink or for gestures.
 */
package lorvonor.editor.modes;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.interpreters.BasicShapesGestureInterpreter;
import lorvonor.editor.shared.interpreters.BasicShapesInkInterpreter;
import lorvonor.editor.shared.interpreters.RootGestureInterpreterDispatcher;
import lorvonor.editor.shared.interpreters.RootInkInterpreterDispatcher;

import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

public class DiagramBasicEditorMode extends EditorMode {

	public DiagramBasicEditorMode(EditorMode parent) {
		super("Basic shapes mode", LorvonorResourceConstants.DIAGRAM_EDITOR_BASIC_MODE_ICON, parent);
	}

	public Interpreter createInkInterpreter() {
		// The ink dispatcher receives this mode, but the gesture dispatcher below is built without
		// it, so there only the added interpreter gets the mode.
		RootInkInterpreterDispatcher dispatcher = new RootInkInterpreterDispatcher(this);
		dispatcher.add(new BasicShapesInkInterpreter(this));
		return dispatcher;
	}

	public Interpreter createGestureInterpreter() {
		RootGestureInterpreterDispatcher dispatcher = new RootGestureInterpreterDispatcher();
		dispatcher.add(new BasicShapesGestureInterpreter(this));
		return dispatcher;
	}

}
