package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.modes.TextEditorMode;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;

/**
 * Translates ink strokes into small letters and appends them to the text
 * editor mode.
 */
public class SmallLettersInterpreter extends RubineInterpreter {

    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 3106116159902116200L;

    /** The text editor mode. */
    private TextEditorMode mode;

    /**
     * Constructor.
     * @param mode The TextEditorMode.
     */
    public SmallLettersInterpreter(final TextEditorMode mode) {
        // Recognition uses the gesture set loaded from this file. Only left-button strokes are
        // accepted.
        super(LorvonorResourceConstants.TEXT_EDITOR_LETTERS_FILE);
        setName("Small letters and punctuation Interpreter");
        this.mode = mode;
        setAcceptLeftButton(true);
        setAcceptRightButton(false);
    }

    /**
     * Appends the recognized letter to the text editor mode.
     * @param evt The SingleStrokeEvent
     * @param c The classification of the stroke
     */
    public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
        // Only the first letter of the trimmed top classification name matters. For example, a
        // class named "a2" appends 'a'.
        String str = (String) c.getFirstKey();
        str = str.trim();

        char s = ' ';
        boolean handled = true;

        if (str.startsWith("a")) {
            s = 'a';
        } else if (str.startsWith("b")) {
            s = 'b';
        } else if (str.startsWith("c")) {
            s = 'c';
        } else if (str.startsWith("d")) {
            s = 'd';
        } else if (str.startsWith("e")) {
            s = 'e';
        } else if (str.startsWith("f")) {
            s = 'f';
        } else if (str.startsWith("g")) {
            s = 'g';
        } else if (str.startsWith("h")) {
            s = 'h';
        } else if (str.startsWith("i")) {
            s = 'i';
        } else if (str.startsWith("j")) {
            s = 'j';
        } else if (str.startsWith("k")) {
            s = 'k';
        } else if (str.startsWith("l")) {
            s = 'l';
        } else if (str.startsWith("m")) {
            s = 'm';
        } else if (str.startsWith("n")) {
            s = 'n';
        } else if (str.startsWith("o")) {
            s = 'o';
        } else if (str.startsWith("p")) {
            s = 'p';
        } else if (str.startsWith("q")) {
            s = 'q';
        } else if (str.startsWith("r")) {
            s = 'r';
        } else if (str.startsWith("s")) {
            s = 's';
        } else if (str.startsWith("t")) {
            s = 't';
        } else if (str.startsWith("u")) {
            s = 'u';
        } else if (str.startsWith("v")) {
            s = 'v';
        } else if (str.startsWith("w")) {
            s = 'w';
        } else if (str.startsWith("x")) {
            s = 'x';
        } else if (str.startsWith("y")) {
            s = 'y';
        } else if (str.startsWith("z")) {
            s = 'z';
        } else {handled = false; }

        // Names that don't start with a lowercase letter append nothing.
        if (handled) {
            mode.appendCharacter(s);
        }
        // The stroke is consumed even when nothing is appended, so later interpreters never see
        // it.
        evt.setConsumed();
    }
    public void handleSingleStroke(SingleStrokeEvent evt) {
        // This consumes the event whatever the recognizer decided.
        super.handleSingleStroke(evt);
        // consume the event so it is not passed further down the chain
        evt.setConsumed(true);
    }

    /**
     * Return a clone of this interpreter.
     * @return A clone of this interpreter
     */
    public Object clone() {
        return new SmallLettersInterpreter(mode);
    }
}
