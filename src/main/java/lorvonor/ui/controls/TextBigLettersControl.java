package lorvonor.ui.controls;

import lorvonor.editor.modes.TextEditorMode;
import lorvonor.editor.shared.interpreters.BigLettersInterpreter;

import edu.berkeley.guir.lib.satin.interpreter.DefaultMultiInterpreterImpl;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

/**
 * This is the user interface for select big letter
 * text. It is simply a big letters interpreter with
 * an EllypticalBorder.
 */
public class TextBigLettersControl extends TextControl {

    private static final long serialVersionUID = -4293980370277254662L;
    private TextEditorMode mode;
    private BigLettersInterpreter bigLettersInterpreter;

    /**
     * Public constructor
     */
    public TextBigLettersControl(TextEditorMode mode) {
        this.mode = mode;
        this.bigLettersInterpreter = new BigLettersInterpreter(mode);
        // The interpreter must exist before addSheet, because addSheet calls createInkInterpreter,
        // which wraps this field.
        this.addSheet("A");
    }

    /**
     * Each call builds a new dispatcher around the same interpreter instance.
     */
    public Interpreter createInkInterpreter() {
        DefaultMultiInterpreterImpl dispatcher = new DefaultMultiInterpreterImpl();
        dispatcher.add(this.bigLettersInterpreter);
        return dispatcher;
    }

    /**
     * No gesture interpreter, so the sheet keeps ignoring the right button.
     */
    public Interpreter createGestureInterpreter() {
        return null;
    }

}
