/*
 * Maps a Rubine classification of a large hand-drawn letter to an uppercase character and appends
 * it to the selected text item of a TextEditorMode. Only the first character of the trimmed class
 * name counts, tested from a to z. Every stroke is marked consumed whether or not a letter was
 * recognized.
 */
package lorvonor.editor.shared.interpreters;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.modes.TextEditorMode;

import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;

/**
 * This interpreter works with letter classifiers enabling the user to draw large
 * letters instead of the keyboard for the text based modes.
 *
 */
public class BigLettersInterpreter extends RubineInterpreter {
  
  
  /**
   * Creates the Interpreter and specify which classifier to use.
   */
  public BigLettersInterpreter(TextEditorMode mode) {
    super(LorvonorResourceConstants.TEXT_EDITOR_LETTERS_FILE);
    this.setName("Big letters Interpreter");

    this.mode = mode;

    // Letters come only from left-button strokes.
    setAcceptLeftButton(true);
    setAcceptRightButton(false);
  }
  
  public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
    String str = (String) c.getFirstKey();
    str = str.trim();
    boolean handled = true;
    char s = ' ';
    // For example a class name of " b2 " trims to "b2" and yields 'B'; a name starting with a
    // digit or an uppercase letter matches no branch.
    if (str.startsWith("a")) {
      s = 'A';
    } else if (str.startsWith("b")) {
      s = 'B'; 
    } else if (str.startsWith("c")) {
      s = 'C';
    } else if (str.startsWith("d")) {
      s = 'D';
    } else if (str.startsWith("e")) {
      s = 'E';
    } else if (str.startsWith("f")) {
      s = 'F';
    } else if (str.startsWith("g")) {
      s = 'G';
    } else if (str.startsWith("h")) {
      s = 'H';
    } else if (str.startsWith("i")) {
      s = 'I';
    } else if (str.startsWith("j")) {
      s = 'J';
    } else if (str.startsWith("k")) {
      s = 'K';
    } else if (str.startsWith("l")) {
      s = 'L';
    } else if (str.startsWith("m")) {
      s = 'M';
    } else if (str.startsWith("n")) {
      s = 'N';
    } else if (str.startsWith("o")) {
      s = 'O';
    } else if (str.startsWith("p")) {
      s = 'P';
    } else if (str.startsWith("q")) {
      s = 'Q';
    } else if (str.startsWith("r")) {
      s = 'R';
    } else if (str.startsWith("s")) {
      s = 'S';
    } else if (str.startsWith("t")) {
      s = 'T';
    } else if (str.startsWith("u")) {
      s = 'U';
    } else if (str.startsWith("v")) {
      s = 'V';
    } else if (str.startsWith("w")) {
      s = 'W';
    } else if (str.startsWith("x")) {
      s = 'X';
    } else if (str.startsWith("y")) {
      s = 'Y';
    } else if (str.startsWith("z")) {
      s = 'Z';
    } else {
      // An unmatched name appends nothing, but the event is still consumed below.
      handled = false;
    }
    if (handled) {
      // The mode ignores the letter when no text item is selected.
      mode.appendCharacter(s);
    }
    evt.setConsumed();
  }
  
  public void handleSingleStroke(SingleStrokeEvent evt) {
    super.handleSingleStroke(evt);
    // Marks the stroke consumed after the superclass call, even when classification produced no
    // letter.
    evt.setConsumed(true);
  }
    
  public Object clone() {
    // The clone is bound to the same text mode.
    return new BigLettersInterpreter(this.mode);
  }
  
  private TextEditorMode mode;

  private static final long serialVersionUID = -7117776918038234003L;
}
