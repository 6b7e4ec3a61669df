/*
 * Punctuation variant of the text controls: it builds a punctuation interpreter tied to the given
 * text editor mode and passes it to TextControl.addSheet through createInkInterpreter, with a
 * two-character label on the sheet.
 */
package lorvonor.ui.controls;

import lorvonor.editor.modes.TextEditorMode;
import lorvonor.editor.shared.interpreters.PunctuationsInterpreter;

import edu.berkeley.guir.lib.satin.interpreter.DefaultMultiInterpreterImpl;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

/**
 * This is the user interface for select punctuations
 * marks. It is simply a punctuations interpreter with
 * an EllypticalBorder.
 */
public class TextPunctuationsControl extends TextControl {

    private static final long serialVersionUID = -6807138365346260736L;
    private TextEditorMode mode;
    private PunctuationsInterpreter punctuationsInterpreter;

    /**
     * Public constructor
     */
    public TextPunctuationsControl(TextEditorMode mode) {
        this.mode = mode;
        // Must be set before addSheet runs, since addSheet calls createInkInterpreter, which wraps
        // this field in a dispatcher.
        this.punctuationsInterpreter = new PunctuationsInterpreter(mode);
        this.addSheet("\u00b0\u00cf");
    }

    public Interpreter createInkInterpreter() {
        DefaultMultiInterpreterImpl dispatcher = new DefaultMultiInterpreterImpl();
        dispatcher.add(this.punctuationsInterpreter);
        return dispatcher;
    }

    /**
     * Null means no gesture interpreter is installed and the right mouse button stays disabled.
     */
    public Interpreter createGestureInterpreter() {
        return null;
    }

}
