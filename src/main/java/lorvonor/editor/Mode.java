package lorvonor.editor;

import lorvonor.util.ImageUtils;

import javax.swing.ImageIcon;

/**
 * AbstractClass for modes, connected with JTabbedPane
 */

public abstract class Mode {
    private String toolTip;
    private ImageIcon button;
    private ImageIcon pressed;
    private ImageIcon selected;

    /**
     * Every mode needs three images named from one prefix: plain, pressed and selected.
     */
    public Mode(String aToolTip, String iconPrefix) {
	    toolTip = aToolTip; 

	    button = new ImageIcon(ImageUtils.loadImage(iconPrefix + ".png"));
	    pressed = new ImageIcon(ImageUtils.loadImage(iconPrefix + "_pressed.png"));
	    selected = new ImageIcon(ImageUtils.loadImage(iconPrefix + "_selected.png"));
    }

    public String getToolTip() {
        return toolTip;
    }

    public ImageIcon getButtonIcon() {
        return button;
    }

    public ImageIcon getPressedIcon() {
        return pressed;
    }

    public ImageIcon getSelectedIcon() {
        return selected;
    }
   
    /**
     * Equality by class alone, so two instances of one mode class count as the same mode; hashCode
     * is not overridden to match.
     */
    public boolean equals(Object obj) {
   		return obj != null && this.getClass().equals(obj.getClass());
    }
}
