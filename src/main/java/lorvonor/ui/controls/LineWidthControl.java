package lorvonor.ui.controls;

import lorvonor.ui.controls.plaf.LineWidthControlUI;

/**
 * Chooses the line width by dragging: right for thicker, left for thinner. Changes are reported
 * as "selectedLineWidth".
 */
public class LineWidthControl extends AbstractCircularControl {

	private static final long serialVersionUID = -6036417290373478093L;

	private int selectedLineWidth = 1;
	/**
	 * setSelectedLineWidth does not check widths against this maximum.
	 */
	private int maxLineWidth = 20;

	protected Class getComponentUIClass() {
		return LineWidthControlUI.class;
	}

	public int getSelectedLineWidth() {
		return selectedLineWidth;
	}

	public void setSelectedLineWidth(int width) {
		int old = selectedLineWidth;
		selectedLineWidth = width;
		// An equal width reports nothing.
		firePropertyChange("selectedLineWidth", old, width);
	}

	public int getMaxLineWidth() {
		return maxLineWidth;
	}

	public void setMaxLineWidth(int max) {
		maxLineWidth = max;
	}
}
