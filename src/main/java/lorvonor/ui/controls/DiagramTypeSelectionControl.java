package lorvonor.ui.controls;

import lorvonor.editor.EditorMode;
import lorvonor.editor.Mode;
import lorvonor.editor.modes.DiagramEditorMode;
import lorvonor.presentations.Presentation;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the diagram mode's submodes. Choosing one makes it the diagram mode's current
 * submode and sets it as the editor's mode.
 */
public class DiagramTypeSelectionControl extends SelectionControl {

	private static final long serialVersionUID = -8862958307815734338L;

	private final EditorMode parent;
	private final Presentation presentation;

	public DiagramTypeSelectionControl(EditorMode aParent, Presentation aPresentation) {
		super("diagram");
		parent = aParent;
		presentation = aPresentation;
		// Called once the fields are set, since getModes and getCurrentMode read parent.
		registerModes();
	}

	/**
	 * The submodes of this control's diagram mode.
	 */
	protected Mode[] getModes() {
		EditorMode[] all = DiagramEditorMode.getAvailableEditorSubmodes();
		List own = new ArrayList();
		for (int i = 0; i < all.length; i++) {
			// Compared by identity: only submodes whose parent is this very mode object are kept.
			if (all[i].getParentMode() == parent) {
				own.add(all[i]);
			}
		}
		// Empty when the mode has no submodes.
		return (Mode[]) own.toArray(new Mode[own.size()]);
	}

	protected Mode getCurrentMode() {
		return parent.getCurrentEditorSubmode();
	}

	protected void setCurrentMode(Mode mode) {
		// The submode is recorded on the parent before the editor switches to it.
		parent.setCurrentEditorSubmode((EditorMode) mode);
		presentation.getEditor().setEditorMode((EditorMode) mode);
	}

	protected Mode getDefaultMode() {
		return parent.getDefaultSubmode();
	}
}
