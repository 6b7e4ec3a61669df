/*
 * Turns left-button strokes, classified against the text editor's punctuation gesture set, into
 * single characters appended to the text editor mode. Class names are trimmed and mapped to
 * characters by prefix in a fixed order. A name that matches none appends nothing, and the stroke
 * is consumed either way. Editing actions are expressed as characters too: space, backspace and
 * return pass ' ', '\b' and '\n' to the mode.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.modes.TextEditorMode;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;

public class PunctuationsInterpreter extends RubineInterpreter
{
    private static final long serialVersionUID = -1343272025693580688L;

    private TextEditorMode mode;

    public PunctuationsInterpreter(TextEditorMode mode)
    {
        super(LorvonorResourceConstants.TEXT_EDITOR_PUNCTUATIONS_FILE);
        setName("Punctuations Interpreter");

        this.mode = mode;
        setAcceptLeftButton(true);
        setAcceptRightButton(false);
    }

    public void handleSingleStroke(SingleStrokeEvent evt, Classification c)
    {
        String str = (String) c.getFirstKey();

        str = str.trim();
        // Cleared only by the final else, so appendCharacter runs only for a matched name. The
        // initial space in s is appended only when the name matches "space".
        boolean handled = true;
        char s = ' ';
        if (str.startsWith("space"))
        {
            s = ' ';
        }
        else if (str.startsWith("backspace"))
        {
            s = '\b';
        }
        else if (str.startsWith("return"))
        {
            s = '\n';
        }
        else if (str.startsWith("period"))
        {
            s = '.';
        }
        else if (str.startsWith("comma"))
        {
            s = ',';
        }
        else if (str.startsWith("singleQuotation"))
        {
            s = '\'';
        }
        else if (str.startsWith("doubleQuotation"))
        {
            s = '"';
        }
        else if (str.startsWith("question"))
        {
            s = '?';
        }
        else if (str.startsWith("exclamation"))
        {
            s = '!';
        }
        else if (str.startsWith("ampersand"))
        {
            s = '&';
        }
        else if (str.startsWith("at"))
        {
            s = '@';
        }
        else if (str.startsWith("colon"))
        {
            s = ':';
        }
        else if (str.startsWith("semicolon"))
        {
            s = ';';
        }
        else if (str.startsWith("underscore"))
        {
            s = '_';
        }
        else if (str.startsWith("hyphen"))
        {
            s = '-';
        }
        else if (str.startsWith("numberSign"))
        {
            s = '#';
        }
        else if (str.startsWith("percentage"))
        {
            s = '%';
        }
        else if (str.startsWith("section"))
        {
            s = '^';
        }
        else if (str.startsWith("lessThan"))
        {
            s = '<';
        }
        else if (str.startsWith("greaterThan"))
        {
            s = '>';
        }
        else if (str.startsWith("leftBracket"))
        {
            s = '[';
        }
        else if (str.startsWith("rightBracket"))
        {
            s = ']';
        }
        else if (str.startsWith("leftCurvedBracket"))
        {
            s = '{';
        }
        else if (str.startsWith("rightCurvedBracket"))
        {
            s = '}';
        }
        else if (str.startsWith("leftRoundBracket"))
        {
            s = '(';
        }
        else if (str.startsWith("rightRoundBracket"))
        {
            s = ')';
        }
        else if (str.startsWith("caret"))
        {
            s = '^';
        }
        else if (str.startsWith("tilde"))
        {
            s = '~';
        }
        else if (str.startsWith("slash"))
        {
            s = '/';
        }
        else if (str.startsWith("backslash"))
        {
            s = '\\';
        }
        else if (str.startsWith("plus"))
        {
            s = '+';
        }
        else if (str.startsWith("asterisk"))
        {
            s = '*';
        }
        else if (str.startsWith("equal"))
        {
            s = '=';
        }
        else
        {
            handled = false;
        }

        if (handled)
            mode.appendCharacter(s);

        evt.setConsumed();
    }

    /**
     * Runs the parent's handling, then consumes the event whether or not a character was appended.
     */
    public void handleSingleStroke(SingleStrokeEvent evt)
    {
        super.handleSingleStroke(evt);
        // consume the stroke even if it was not recognized
        evt.setConsumed(true);
    }

    /**
     * The clone appends into the same text editor mode.
     */
    public Object clone()
    {
        return new PunctuationsInterpreter(mode);
    }
}
