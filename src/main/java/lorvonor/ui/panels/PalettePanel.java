package lorvonor.ui.panels;

import lorvonor.ui.borders.DrawerBorder;
import lorvonor.ui.controls.PinButton;
import lorvonor.ui.controls.Pinnable;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A panel to display as the contents of the palette drawer. It is pinnable.*/
public class PalettePanel extends JPanel implements Pinnable {

    /** Needed for serialization */
    private static final long serialVersionUID = 3047852381304945249L;
    
    /* Whether this panel is pinned or not. */
    private boolean isPinned = false;

    /* Constructor for the PalettePanel.
     */
    public PalettePanel() {

        // Items are stacked vertically with the pin button at the top.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new PinButton(this));
        setBorder(new DrawerBorder(1));
    }

    /* Pins or unpins this drawer to the side of the application.
     * @param pinned whether to pin or unpin.
     */
    public void setPinned (boolean pinned) {
        isPinned = pinned;
    }

    /*
     * Queries whether this panel is pinned or not.
     * @return whether this panel is pinned.
     */
    public boolean isPinned() {
       return isPinned;
    }

    /**
     * {@inheritDoc}
     */
    public void setVisible(boolean visible) {
        // Unlike the other panels, this one starts unpinned, so it follows visibility requests
        // until pinned.
        if(!isPinned)
            super.setVisible(visible);
    }
}
