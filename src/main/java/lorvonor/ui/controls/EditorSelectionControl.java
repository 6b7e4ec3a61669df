package lorvonor.ui.controls;

import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.Mode;
import lorvonor.presentations.Presentation;

/**
 * The wheel of the editor's modes, with the current one in the centre. Choosing a mode sets it
 * as the editor's mode.
 */
public class EditorSelectionControl extends SelectionControl {

	private static final long serialVersionUID = 7309447963637052557L;

	private final Presentation presentation;

	public EditorSelectionControl(Presentation aPresentation) {
		super("editor");
		presentation = aPresentation;
		// Called once presentation is set, since getCurrentMode reads it.
		registerModes();
	}

	protected Mode[] getModes() {
		return Editor.getAvailableEditorModes();
	}

	/**
	 * The editor's mode, or the mode it is a submode of.
	 */
	protected Mode getCurrentMode() {
		EditorMode mode = presentation.getEditor().getEditorMode();
		// A submode is shown as its parent, so the wheel marks the parent mode while one of its
		// submodes is in use.
		return (mode.getParentMode() != null) ? mode.getParentMode() : mode;
	}

	protected void setCurrentMode(Mode mode) {
		presentation.getEditor().setEditorMode((EditorMode) mode);
	}

	protected Mode getDefaultMode() {
		return Editor.getDefaultEditorMode();
	}
}
