/*
 * Lower-case letter variant of the text controls: it builds a small-letters interpreter tied to
 * the given text editor mode and hands it to TextControl.addSheet through createInkInterpreter,
 * labelling the sheet "a".
 */
package lorvonor.ui.controls;

import lorvonor.editor.modes.TextEditorMode;
import lorvonor.editor.shared.interpreters.SmallLettersInterpreter;

import edu.berkeley.guir.lib.satin.interpreter.DefaultMultiInterpreterImpl;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

/**
 * This is the user interface for entering text.
 * It is simply a small letters interpreter with
 * an EllypticalBorder.
 */
public class TextSmallLettersControl extends TextControl {

    private static final long serialVersionUID = 4164318786368786944L;
    private TextEditorMode mode;
    private SmallLettersInterpreter smallLettersInterpreter;

    /**
     * Public constructor
     */
    public TextSmallLettersControl(TextEditorMode mode) {
        this.mode = mode;
        // Has to come before addSheet, because addSheet calls createInkInterpreter, which adds
        // this field to a new dispatcher.
        this.smallLettersInterpreter = new SmallLettersInterpreter(mode);
        this.addSheet("a");
    }

    public Interpreter createInkInterpreter() {
        DefaultMultiInterpreterImpl dispatcher = new DefaultMultiInterpreterImpl();
        dispatcher.add(this.smallLettersInterpreter);
        return dispatcher;
    }

    /**
     * With null, addSheet installs no gesture interpreter and leaves the right button off.
     */
    public Interpreter createGestureInterpreter() {
        return null;
    }

}
