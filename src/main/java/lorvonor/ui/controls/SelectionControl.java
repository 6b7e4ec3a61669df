package lorvonor.ui.controls;

import lorvonor.commons.LorvonorColorConstants;
import lorvonor.editor.Mode;
import lorvonor.ui.controls.plaf.SelectionControlUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * An abstract base class for circular selection controls. The control appears
 * as a wheel of buttons with the current selection in the center.
 * 
 */
public abstract class SelectionControl extends AbstractCircularControl {

    private static final long serialVersionUID = -6526466206831864118L;
    private SelectionButton current;
    private String type;
    private SelectionControlLayout selectionLayout = new SelectionControlLayout();

    /**
     * Public constructor that takes string name for the associated mode type
     * 
     * @param aType the type of this selection control
     */
    public SelectionControl(String aType) {
        // The layout is installed before any button is added, so every button added through
        // add(type, button) lands in its list of buttons.
        this.setLayout(this.selectionLayout);
        this.type = aType;
    }

    /**
     * Method called to add buttons to the control.
     */
    protected void registerModes() {
        // Only the button whose mode equals the current mode starts out disabled; if none matches,
        // current stays null and the first click throws in the listener.
        Mode[] modes = this.getModes();
        for ( int i = 0; i < modes.length; i++ ) {
            Mode mode = modes[i];
            SelectionButton bttn = new SelectionButton(this, mode);
            if ( mode.equals(this.getCurrentMode()) ) {
                this.current = bttn;
                this.current.setEnabled(false);
            }
            bttn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    SelectionButton clicked = (SelectionButton) evt.getSource();

                    // the current should always be disabled
                    SelectionControl.this.current.setEnabled(true);

                    SelectionControl.this.current = clicked;
                    SelectionControl.this.current.setEnabled(false);
                    // The subclass is told about the new mode only after current is updated, so a
                    // relayout triggered from there already sees the new center button.
                    SelectionControl.this.setCurrentMode(SelectionControl.this.current.getMode());

                    // The clicked button moves to the center and the old one rejoins the ring, so
                    // positions must be recomputed.
                    SelectionControl.this.doLayout();
                }
            });
            // The type string is passed as the constraint; the layout ignores it and only keeps
            // JButton children.
            this.add(this.type, bttn);
        }
    }

    public void init() {
    }
    
    protected abstract Mode[] getModes();

    protected abstract Mode getCurrentMode();

    protected abstract void setCurrentMode(Mode mode);

    protected abstract Mode getDefaultMode();

    protected Class getComponentUIClass() {
        return SelectionControlUI.class;
    }

    /**
     * Class implementing layout of buttons
     */
    private class SelectionControlLayout implements LayoutManager {

        /** Buttons that belong to this layout */
        private Vector buttons = new Vector();

        /**
         * Constructor
         */
        SelectionControlLayout() {
        }

        /**
         * Distance in pixels from the center to each ring button; the fixed preferred size of
         * RADIUS + 10 = 65 does not grow with the ring.
         */
        public static final int RADIUS = 55;

        public void addLayoutComponent(String name, Component c) {
            if ( c instanceof JButton ) {
                this.buttons.add(c);
            }
        }

        public void removeLayoutComponent(Component c) {
            this.buttons.remove(c);
        }

        public Dimension preferredLayoutSize(Container c) {
            return new Dimension(RADIUS + 10, RADIUS + 10);
        }

        public Dimension minimumLayoutSize(Container c) {
            return new Dimension(RADIUS + 10, RADIUS + 10);
        }

        public void layoutContainer(Container c) {
            Rectangle bounds = c.getBounds();
            JButton selected = this.getSelectedButton();
            if ( selected != null ) {
                selected.setSize(selected.getPreferredSize());
            }
            double centerX = bounds.getWidth() / 2.0;
            double centerY = bounds.getHeight() / 2.0;
            if ( selected != null ) {
                // position the selected button at the center
                this.positionAround(selected, centerX - 3.0, centerY);
            }
            // place unselect buttons around the center
            Vector unselected = this.getUnselectedButtons();
            // With n ring buttons the half circle is split into n - 1 steps, e.g. 4 buttons give
            // steps of PI/3 placed at PI, 2PI/3, PI/3 and 0. One button is placed at PI and its
            // step is never used.
            int segments = unselected.size() - 1;
            double step = Math.PI / segments;
            // initial point
            double angle = Math.PI;
            for ( int i = 0; i < unselected.size(); i++ ) {
                // Sine on x and cosine on y make the angle 0 straight down and PI straight up, so
                // the buttons sweep from the top down the right side.
                double x = Math.sin(angle);
                double y = Math.cos(angle);
                JButton button = (JButton) unselected.get(i);
                button.setSize(button.getPreferredSize());
                this.positionAround(button, centerX + x * SelectionControlLayout.RADIUS, centerY + y * SelectionControlLayout.RADIUS);
                // next point
                angle = angle - step;
            }
        }

        private void positionAround(JButton button, double x, double y) {
            button.setSize(button.getPreferredSize());
            // Centers the button on the given point, so buttons of different sizes share one
            // center.
            button.setLocation((int) ( x - ( button.getWidth() / 2 ) ),
                    (int) ( y - ( button.getHeight() / 2 ) ));
        }

        /**
         * Returns the selected button
         */
        private JButton getSelectedButton() {
            return SelectionControl.this.current;
        }

        /**
         * Returns the unselected buttons
         */
        private Vector getUnselectedButtons() {
            Iterator buttonsIt = this.buttons.iterator();
            Vector result = new Vector();
            while ( buttonsIt.hasNext() ) {
                JButton button = (JButton) buttonsIt.next();
                if ( !button.equals(SelectionControl.this.current) ) {
                    result.add(button);
                }
            }
            return result;
        }

        /**
         * Returns the button corresponding to the given mode
         */
        SelectionButton getButton(Mode m) {
            Iterator iter = this.buttons.iterator();
            while ( iter.hasNext() ) {
                SelectionButton button = (SelectionButton) iter.next();
                // Matches by identity, not equals, unlike registerModes.
                if ( button.getMode() == m ) {
                    return button;
                }
            }
            return null;
        }
    }

    /**
     * Button class customize for this control class
     */
    private static class SelectionButton extends JButton {

        private static final long serialVersionUID = -4108264233034984184L;

        /** Mode which this button controls */
        private Mode mode;

        /** Reference to SelectionControl which owns this button */
        final SelectionControl selectionControl;

        /**
         * Public constructor
         * @param control
         * @param aMode
         */
        public SelectionButton(SelectionControl control, Mode aMode) {
            this.selectionControl = control;
            this.mode = aMode;
            this.setToolTipText(this.mode.getToolTip());
            this.setIcon(this.mode.getButtonIcon());
            this.setPressedIcon(this.mode.getPressedIcon());
            this.setDisabledIcon(this.mode.getSelectedIcon());
            this.setBackground(LorvonorColorConstants.TRANSPARENT);
            this.setBorderPainted(false);
        }

        /**
         * The size follows the icon actually shown, so the disabled (selected) icon may give the
         * center button a different size; a null icon throws here.
         */
        public Dimension getPreferredSize() {
            Icon icon = null;
            if ( this.isEnabled() ) {
                icon = this.getIcon();
            } else {
                icon = this.getDisabledIcon();
            }
            return new Dimension(icon.getIconWidth() + 2,
                    icon.getIconHeight() + 2);
        }

        public Dimension getMaximumSize() {
            return this.getPreferredSize();
        }

        public Dimension getMinimumSize() {
            return this.getPreferredSize();
        }

        public Mode getMode() {
            return this.mode;
        }
    }
}
