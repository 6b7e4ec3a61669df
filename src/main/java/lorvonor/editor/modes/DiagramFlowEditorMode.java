/*
 * Sets up the flow graph submode, whose ink and gesture factories return root dispatchers with no
 * interpreters added.
 */
package lorvonor.editor.modes;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.interpreters.RootGestureInterpreterDispatcher;
import lorvonor.editor.shared.interpreters.RootInkInterpreterDispatcher;

import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

public class DiagramFlowEditorMode extends EditorMode {

	public DiagramFlowEditorMode(EditorMode parent) {
		super("Flow graph mode", LorvonorResourceConstants.DIAGRAM_EDITOR_FLOWGRAPH_MODE_ICON, parent);
	}

	public Interpreter createInkInterpreter() {
		// Only the ink dispatcher is handed this mode, and nothing is added to it.
		return new RootInkInterpreterDispatcher(this);
	}

	public Interpreter createGestureInterpreter() {
		return new RootGestureInterpreterDispatcher();
	}

}
