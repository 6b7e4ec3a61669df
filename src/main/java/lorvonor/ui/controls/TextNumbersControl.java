/*
 * Numbers variant of the text controls: it builds a numbers interpreter tied to the given text
 * editor mode and gives it to TextControl.addSheet through createInkInterpreter, labelling the
 * sheet "2".
 */
package lorvonor.ui.controls;

import lorvonor.editor.modes.TextEditorMode;
import lorvonor.editor.shared.interpreters.NumbersInterpreter;

import edu.berkeley.guir.lib.satin.interpreter.DefaultMultiInterpreterImpl;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

/**
 * This is the user interface for select numbers
 * text. It is simply a numbers interpreter with
 * an EllypticalBorder.
 */
public class TextNumbersControl extends TextControl {

    private static final long serialVersionUID = 5515486780430984163L;
    private TextEditorMode mode;
    private NumbersInterpreter numbersInterpreter;

    /**
     * Public constructor
     */
    public TextNumbersControl(TextEditorMode mode) {
        this.mode = mode;
        // Assigned before addSheet, because addSheet calls createInkInterpreter, which reads this
        // field.
        this.numbersInterpreter = new NumbersInterpreter(mode);
        this.addSheet("2");
    }

    public Interpreter createInkInterpreter() {
        DefaultMultiInterpreterImpl dispatcher = new DefaultMultiInterpreterImpl();
        dispatcher.add(this.numbersInterpreter);
        return dispatcher;
    }

    /**
     * Returning null leaves the sheet without a gesture interpreter and with the right button off.
     */
    public Interpreter createGestureInterpreter() {
        return null;
    }

}
