package lorvonor.ui.controls;

import lorvonor.ui.controls.plaf.PenUI;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * A pen shown with its owner's icon, painted in the pen's colour.
 */
public class Pen extends JComponent {

	private static final long serialVersionUID = 4683021924312279493L;

	private final ImageIcon icon;
	private final Color penColor;

	public Pen(ImageIcon anIcon, Color aColor) {
		icon = anIcon;
		penColor = aColor;
		// Set last, once the icon and colour that the pen is painted with are in place.
		setUI(PenUI.createUI(this));
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public Color getPenColor() {
		return penColor;
	}
}
