/*
 * Turns left-button strokes, classified against the text editor's digit gesture set, into digit
 * characters appended to the text editor mode. Each class name is trimmed and matched by its
 * leading digit. An unmatched name appends nothing, and the stroke is consumed either way.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.modes.TextEditorMode;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;

public class NumbersInterpreter extends RubineInterpreter
{
    private static final long serialVersionUID = -4722171515567589171L;

    private TextEditorMode mode;

    public NumbersInterpreter(TextEditorMode mode)
    {
        super(LorvonorResourceConstants.TEXT_EDITOR_NUMBERS_FILE);
        setName("Numbers Interpreter");

        this.mode = mode;
        setAcceptLeftButton(true);
        setAcceptRightButton(false);
    }

    public void handleSingleStroke(SingleStrokeEvent evt, Classification c)
    {
        String str = (String) c.getFirstKey();

        str = str.trim();
        // Stays true unless no digit prefix matches, so only a recognized digit reaches
        // appendCharacter; the initial space is never appended.
        boolean handled = true;
        char ch = ' ';
        if (str.startsWith("0"))
        {
            ch = '0';
        }
        else if (str.startsWith("1"))
        {
            ch = '1';
        }
        else if (str.startsWith("2"))
        {
            ch = '2';
        }
        else if (str.startsWith("3"))
        {
            ch = '3';
        }
        else if (str.startsWith("4"))
        {
            ch = '4';
        }
        else if (str.startsWith("5"))
        {
            ch = '5';
        }
        else if (str.startsWith("6"))
        {
            ch = '6';
        }
        else if (str.startsWith("7"))
        {
            ch = '7';
        }
        else if (str.startsWith("8"))
        {
            ch = '8';
        }
        else if (str.startsWith("9"))
        {
            ch = '9';
        }
        else
        {
            handled = false;
        }

        if (handled)
            mode.appendCharacter(ch);

        evt.setConsumed();
    }

    /**
     * Lets the parent class process the stroke, then consumes it unconditionally, whatever the
     * parent did with it.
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
        return new NumbersInterpreter(mode);
    }
}
