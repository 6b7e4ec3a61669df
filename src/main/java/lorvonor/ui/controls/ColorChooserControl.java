package lorvonor.ui.controls;

import lorvonor.ui.controls.plaf.ColorChooserControlUI;

import java.awt.Color;

/**
 * A colour wheel that chooses a foreground colour (left button) and a background colour (right
 * button). Changes are reported as "selectedForeground" and "selectedBackground".
 */
public class ColorChooserControl extends AbstractCircularControl {

	private static final long serialVersionUID = 2512806226418542911L;

	/**
	 * Black on white until set.
	 */
	private Color selectedForeground = Color.BLACK;
	private Color selectedBackground = Color.WHITE;

	protected Class getComponentUIClass() {
		return ColorChooserControlUI.class;
	}

	public Color getSelectedForeground() {
		return selectedForeground;
	}

	public void setSelectedForeground(Color aColor) {
		Color old = selectedForeground;
		selectedForeground = aColor;
		// No event is reported when the new colour equals the old one.
		firePropertyChange("selectedForeground", old, aColor);
	}

	public Color getSelectedBackground() {
		return selectedBackground;
	}

	public void setSelectedBackground(Color aColor) {
		Color old = selectedBackground;
		selectedBackground = aColor;
		// As for the foreground, an equal colour reports nothing.
		firePropertyChange("selectedBackground", old, aColor);
	}
}
