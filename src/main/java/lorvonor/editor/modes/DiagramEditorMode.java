package lorvonor.editor.modes;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;

import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

import java.util.Vector;

/**
 * This is the main class of the editor mode of the editor. This class manages the different editor sub modes that are made for both Basic and Complex
 * shape manipulation
 */
public class DiagramEditorMode extends EditorMode {


	/**
	 * A vector that holds all the editor sub modes that are currently coded
	 * for the Diagram editor
	 */
	protected static Vector submodes = new Vector();

	/**
	 * The basic shapes submode
	 */
	protected DiagramBasicEditorMode basicMode;

	/**
	 * The complex shapes submode
	 */
	protected DiagramComplexEditorMode complexMode;

	/**
	 * The flow graph submode
	 */
	protected DiagramFlowEditorMode flowMode;

	/**
	 * Creates the principle structure of the diagram mode editor and initializes the submodes of the mode
	 */
	public DiagramEditorMode() {
		// Top-level mode with no parent; the submodes are created next, before a default can be
		// picked.
		super("diagram mode", LorvonorResourceConstants.BASIC_EDITOR_MODE_ICON, null);

		// Submodes must exist before the default is set, since setDefaultSubmode reads basicMode.
		initEditorSubmodes();
		setDefaultSubmode();
	}

	/**
	 * Initialize all the editor sub modes that relate to Diagram editor
	 */
	public void initEditorSubmodes() {

		// Create various submodes
		basicMode = new DiagramBasicEditorMode(this);
		complexMode = new DiagramComplexEditorMode(this);
		flowMode = new DiagramFlowEditorMode(this);

		// add the submodes vector to hold them
		submodes.add(basicMode);
		// submodes is static, so every new DiagramEditorMode appends three more entries to the one
		// shared list.
		submodes.add(complexMode);
		submodes.add(flowMode);
	}

	/**
	 * Set the default sub mode of the editor
	 */
	public void setDefaultSubmode() {
		defaultSubmode = basicMode;
		currentSubmode = defaultSubmode;
	}


	/**
	 * Returns all the editor submodes that can be used for a diagram editor
	 * @return an array of editor submodes that belong to a diagram editor
	 */
	public static EditorMode[] getAvailableEditorSubmodes() {
		// Returns a copy, so changing the array does not change the shared list.
		EditorMode[] result = new EditorMode[submodes.size()];
		submodes.copyInto(result);
		return result;
	}

	/**
	 * A basic ink interpreter for the editor modes of the diagram editor. Currently not functioning
	 * @return null
	 */
	public Interpreter createInkInterpreter() {
		// The diagram mode itself does not interpret ink or gestures; its submodes do.
		return null;
	}

	/**
	 * A basic gesture interpreter for the editor modes of the diagram editor. Currently not functioning
	 * @return null
	 */
	public Interpreter createGestureInterpreter() {
		return null;
	}

}
