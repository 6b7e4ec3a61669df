/*
 * Holds a mode's tooltip and three toolbar icons, all loaded when the mode is constructed from one
 * path prefix.
 */
package lorvonor.editor;

import lorvonor.util.ImageUtils;

import javax.swing.ImageIcon;

/**
 * AbstractClass for modes, connected with JTabbedPane
 */

public abstract class Mode {
    private String toolTip;
    private ImageIcon buttonIcon;
    private ImageIcon pressedIcon;
    private ImageIcon selectedIcon;

    public Mode(String aToolTip, String iconPrefix) {
	    toolTip = aToolTip; 

	    // For the prefix icons/TextEditorIcon, these load icons/TextEditorIcon.png,
	    // icons/TextEditorIcon_pressed.png and icons/TextEditorIcon_selected.png.
	    buttonIcon = new ImageIcon(ImageUtils.loadImage(iconPrefix + ".png"));
	    pressedIcon = new ImageIcon(ImageUtils.loadImage(iconPrefix + "_pressed.png"));
	    selectedIcon = new ImageIcon(ImageUtils.loadImage(iconPrefix + "_selected.png"));
    }

    public String getToolTip() {
        return toolTip;
    }

    public ImageIcon getButtonIcon() {
        return buttonIcon;
    }

    public ImageIcon getPressedIcon() {
        return pressedIcon;
    }

    public ImageIcon getSelectedIcon() {
        return selectedIcon;
    }
   
    /**
     * Any two instances of the same concrete class are equal, whatever their tooltip or icons.
     */
    public boolean equals(Object obj) {
   		return obj != null && this.getClass().equals(obj.getClass());
    }
}
