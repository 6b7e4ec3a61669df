/*
 * Supplies a presentation that paints nothing; createUI returns a new instance for any component,
 * without checking its type.
 */
package lorvonor.ui.controls.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/** The presentation of a SelectionControl; currently paints nothing.
 * 
 */
public class SelectionControlUI extends AbstractCircularControlUI {

    public static ComponentUI createUI(JComponent c) {
        return new SelectionControlUI();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
    }
}
