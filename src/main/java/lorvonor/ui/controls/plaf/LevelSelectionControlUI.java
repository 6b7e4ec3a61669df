package lorvonor.ui.controls.plaf;

import lorvonor.ui.controls.LevelSelectionControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.plaf.ComponentUI;

public class LevelSelectionControlUI extends ComponentUI {

    /** The delay between level up/down animation frames in milliseconds */
    public static final int ANIMATION_SPEED = 200;

    public static ComponentUI createUI(JComponent c) {
        if (c instanceof LevelSelectionControl) {
            return new LevelSelectionControlUI((LevelSelectionControl) c);
        }
        return null;
    }

    LevelSelectionControl control;
    private ImageIcon[] currentAnimation;
    private int currentAnimationPosition;
    private int animationDirection;

    private Timer repainter;

    /**
     * Contructor.
     * 
     * @param c the LevelSelectionControl being rendered
     */
    public LevelSelectionControlUI(LevelSelectionControl c) {
        this.control = c;

        this.control.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent event) {
                Point point = event.getPoint();

                if ( LevelSelectionControlUI.this.control.getLevelUpSelectionArea()
                        .contains(point) ) {

                    LevelSelectionControlUI.this.control.selectedLevelUp();

                } else if ( LevelSelectionControlUI.this.control.getLevelDownSelectionArea()
                        .contains(point) ) {

                    LevelSelectionControlUI.this.control.selectedLevelDown();
                }
                LevelSelectionControlUI.this.control.repaint();
            }
        });

        this.control.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String prop = evt.getPropertyName();
                // Only this property starts an animation; other changes just go through normal
                // repaint.
                if ( prop.equals("selectedLevelWillChange") ) {

                    int oldLevel = ( (Integer) evt.getOldValue() ).intValue();
                    int newLevel = ( (Integer) evt.getNewValue() ).intValue();
                    if ( oldLevel < newLevel ) {

                        LevelSelectionControlUI.this.currentAnimation = LevelSelectionControlUI.this.control.getLevelUpAnimation();
                        LevelSelectionControlUI.this.currentAnimationPosition = 0;
                        // Level up plays its frames from first to last.
                        LevelSelectionControlUI.this.animationDirection = +1;

                    } else if ( oldLevel > newLevel ) {

                        LevelSelectionControlUI.this.currentAnimation = LevelSelectionControlUI.this.control.getLevelDownAnimation();
                        if ( LevelSelectionControlUI.this.currentAnimation != null ) {

                            // Level down plays its frames from last to first; a null array leaves
                            // currentAnimation null so no animation runs.
                            LevelSelectionControlUI.this.currentAnimationPosition = LevelSelectionControlUI.this.currentAnimation.length - 1;
                        } else {
                            LevelSelectionControlUI.this.currentAnimationPosition = 0;
                        }
                        LevelSelectionControlUI.this.animationDirection = -1;
                    }
                    LevelSelectionControlUI.this.control.repaint();
                }
            }
        });

        // The timer advances the frame and requests a repaint, so one frame is shown per 200 ms
        // tick however often paint runs.
        this.repainter = new Timer(LevelSelectionControlUI.ANIMATION_SPEED,
                new ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        LevelSelectionControlUI.this.currentAnimationPosition += LevelSelectionControlUI.this.animationDirection;
                        LevelSelectionControlUI.this.control.repaint();
                    }
                });
        this.repainter.setRepeats(true);
    }

    /**
     * The preferred size of the LevelSelectionControl.
     * 
     * @param c the LevelSelectionControl being rendered
     */
    public Dimension getPreferredSize(JComponent c) {
        return this.getMaximumSize(c);
    }

    /**
     * The minimum size of the LevelSelectionControl.
     * 
     * @param c the LevelSelectionControl being rendered
     */
    public Dimension getMinimumSize(JComponent c) {
        return this.getMaximumSize(c);
    }

    /**
     * The maximum size of the LevelSelectionControl.  It is only as big as its
     * base image.
     * 
     * @param c the LevelSelectionControl being rendered
     */
    public Dimension getMaximumSize(JComponent c) {
        ImageIcon[] icons = this.control.getIconsForSelectedLevel();
        // With no icons the size falls back to 10 by 10.
        if ( icons == null || icons.length < 1 ) {
            return new Dimension(10, 10);
        } else {
            ImageIcon icon = icons[0];
            return new Dimension(icon.getIconWidth(), icon.getIconHeight());
        }
    }

    /**
     * Render the image of the control if it is not animating, otherwise render
     * the current frame of the animation.  If an animation is ending,
     * set the current animation to null and stop the timer.  If an animation
     * is running and the timer is not running, then restart it.
     * 
     * @param g the Graphics used to render the control
     * @param c the LevelSelectionControl being rendered
     */
    public void paint(Graphics g, JComponent c) {

        ImageIcon icon = null;
        if ( this.currentAnimation != null ) {

            if ( !this.repainter.isRunning() ) {
                // The timer is started lazily from paint, the first repaint after an animation is
                // chosen.
                this.repainter.restart();
            }

            if ( this.currentAnimationPosition >= 0
                    && this.currentAnimationPosition < this.currentAnimation.length ) {

                icon = this.currentAnimation[this.currentAnimationPosition];

            } else {

                // When the index leaves range the animation ends and one more repaint draws the
                // still icon; this frame draws the text fallback since icon stays null.
                this.currentAnimation = null;
                this.repainter.stop();
                this.control.repaint();
            }
        } else {

            ImageIcon[] icons = this.control.getIconsForSelectedLevel();
            if ( icons != null && icons.length >= 1 ) {
                icon = icons[0];
            }
        }

        final Color before = g.getColor();
        if ( icon != null ) {
            g.setColor(this.control.getBackground());
            g.fillRect(0, 0, icon.getIconWidth(), icon.getIconHeight());
            g.drawImage(icon.getImage(), 0, 0, this.control.getBackground(), null);
        } else {
            // The baseline is one ascent down, so the text starts at the top of the control.
            g.drawString(
                    "No icon for level " + this.control.getSelectedLevel(), 0,
                    g.getFontMetrics().getAscent());
        }
        g.setColor(before);
    }
}
