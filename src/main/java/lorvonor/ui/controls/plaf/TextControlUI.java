/*
 * Supplies the presentation for a TextControl, and createUI returns null for any other component.
 * It keeps the control but overrides no painting, so drawing comes from AbstractCircularControlUI.
 */
package lorvonor.ui.controls.plaf;

import lorvonor.ui.controls.TextControl;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/** The presentation of a TextControl.
 * 
 */
public class TextControlUI extends AbstractCircularControlUI {

    public static ComponentUI createUI(JComponent c) {
        if (c instanceof TextControl) {
            return new TextControlUI((TextControl) c);
        } else {
            return null;
        }
    }

    private TextControl control;

    public TextControlUI(TextControl aControl) {
        control = aControl;
    }
}
