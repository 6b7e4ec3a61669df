/*
 * Checks that each of six Rubine interpreters maps hand-drawn strokes to the expected class, and
 * that a zigzag and two lasso loops get no class at all. Each table row pairs a class name with a
 * flat list of x,y corners. checkAll passes every row to recognize, which builds a new 400 by 400
 * Sheet, installs the interpreter for both ink and gestures, clears the field seen and draws the
 * corners with MouseDriver. Each interpreter is an anonymous subclass whose handleSingleStroke
 * only copies the classification's first key into seen. That field is the only way a result gets
 * back from the sheet to the test, so it must be reset before every stroke.
 */
package lorvonor.editor.shared.interpreters;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import lorvonor.MouseDriver;
import lorvonor.presentations.LocalPresentation;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.rubine.RubineInterpreter;
import edu.berkeley.guir.lib.satin.recognizer.Classification;

import org.junit.Test;

/**
 * Draws every class of each gesture set with the mouse, as the header of the set describes it,
 * and checks that the project's interpreter for the set recognizes that class; and that a
 * scribble and a selection lasso are not taken for gestures.
 */
public class GestureSetsTest {

	// One row per class: the class, then the corners of a stroke drawn by hand as the header of
	// the set says: coarse, uneven, of any size and anywhere on the sheet.

	/** graffiti_letters.gsa, left button. */
	private static final Object[][] LETTERS = {
			row("a", 110,230, 148,120, 190,232),
			row("b", 120,100, 121,220, 119,100, 160,104, 172,130, 158,155, 122,160, 165,165, 178,195, 162,218, 120,220),
			row("c", 200,120, 165,100, 130,110, 112,150, 128,195, 165,210, 200,195),
			row("d", 120,100, 120,210, 121,100, 165,110, 190,155, 168,200, 120,210),
			row("e", 240,60, 184,49, 149,70, 163,105, 205,119, 156,130, 135,168, 163,203, 219,206, 247,189),
			row("f", 200,100, 120,102, 122,210),
			row("g", 180,110, 150,100, 122,115, 130,140, 165,140, 180,110, 182,200, 165,225, 125,222),
			row("h", 120,100, 121,220, 121,160, 150,145, 175,160, 178,220),
			row("i", 60,40, 61,106),
			row("j", 190,100, 190,190, 175,215, 140,218, 115,200),
			row("k", 200,100, 120,160, 202,222),
			row("l", 250,230, 251,299, 289,298),
			row("m", 40,300, 75,146, 110,258, 152,143, 187,303),
			row("n", 110,215, 112,100, 190,218, 192,102),
			row("o", 300,60, 280,66, 271,86, 277,109, 300,118, 323,111, 331,89, 321,66, 300,61),
			row("p", 120,220, 120,100, 160,102, 180,125, 165,150, 122,158),
			row("q", 150,100, 120,110, 105,140, 115,175, 150,190, 185,178, 198,145, 183,110, 150,100, 205,205),
			row("r", 120,100, 120,220, 121,100, 165,105, 178,130, 160,155, 122,158, 185,220),
			row("s", 230,80, 184,67, 139,77, 132,112, 184,138, 230,164, 224,204, 172,220, 126,204),
			row("t", 100,100, 200,102, 198,215),
			row("u", 110,100, 112,190, 135,215, 175,213, 196,188, 195,100),
			row("v", 200,100, 150,210, 100,102),
			row("w", 100,100, 128,210, 150,140, 175,212, 200,100),
			row("x", 60,250, 123,320, 120,250, 59,324),
			row("y", 105,100, 150,148, 198,98, 152,150, 150,230),
			row("z", 105,100, 200,102, 105,205, 200,203),
	};

	/** graffiti_numbers.gsa, left button. */
	private static final Object[][] NUMBERS = {
			row("0", 150,100, 128,112, 120,150, 128,190, 150,200, 172,188, 180,150, 172,112, 152,101),
			row("1", 300,50, 299,113),
			row("2", 110,125, 130,100, 170,102, 185,125, 175,150, 110,210, 190,208),
			row("3", 40,60, 79,47, 118,57, 121,86, 79,112, 124,132, 131,170, 92,193, 40,184),
			row("4", 110,100, 112,160, 175,158, 170,100, 172,220),
			row("5", 180,100, 120,100, 118,145, 150,140, 178,160, 175,195, 150,210, 115,200),
			row("6", 175,100, 135,115, 115,160, 125,200, 150,210, 175,190, 165,160, 135,158, 115,180),
			row("7", 250,250, 304,251, 268,322),
			row("8", 220,80, 178,68, 136,86, 148,116, 214,146, 220,188, 172,206, 130,188, 220,80),
			row("9", 185,110, 150,100, 120,110, 118,135, 150,150, 185,130, 185,110, 188,220),
	};

	/** graffiti_punctuations.gsa, left button. */
	private static final Object[][] PUNCTUATIONS = {
			row("space", 100,150, 102,190, 200,192, 198,148),
			row("backspace", 220,150, 100,155),
			row("return", 220,100, 222,170, 100,168),
			row("period", 300,300, 286,307, 280,321, 287,336, 301,342, 315,335, 321,321, 314,306, 301,300),
			row("comma", 150,100, 152,150, 115,190),
			row("singleQuotation", 150,100, 151,170),
			row("doubleQuotation", 120,100, 121,160, 160,102, 161,161),
			row("question", 40,40, 60,8, 105,1, 144,20, 138,60, 92,86, 92,150),
			row("exclamation", 150,100, 150,200, 140,210, 150,222, 160,210, 150,200),
			row("ampersand", 200,220, 130,150, 130,110, 150,100, 170,110, 165,140, 110,190, 120,215, 160,220, 200,180),
			row("at", 150,150, 134,134, 117,144, 122,166, 144,166, 150,150, 156,172, 178,161, 183,134, 166,100, 128,90, 90,106, 73,144, 90,188, 128,205, 172,194),
			row("colon", 150,100, 135,110, 140,125, 155,128, 165,115, 150,100, 150,170, 135,180, 140,195, 155,198, 165,185, 150,170),
			row("semicolon", 150,100, 135,110, 140,125, 155,128, 165,115, 150,100, 152,170, 145,190, 125,215),
			row("underscore", 100,150, 101,175, 220,176),
			row("hyphen", 60,50, 132,53),
			row("numberSign", 130,100, 130,210, 170,100, 172,210, 100,140, 210,142),
			row("percentage", 120,100, 105,110, 110,125, 125,128, 132,115, 120,100, 200,100, 100,200, 180,170, 168,180, 172,195, 188,198, 195,185, 180,170),
			row("section", 190,105, 160,100, 125,108, 125,125, 170,140, 180,155, 170,170, 125,185, 118,200, 130,215, 175,228, 180,245, 165,260, 125,262),
			row("lessThan", 200,100, 118,152, 203,198),
			row("greaterThan", 120,102, 202,148, 118,201),
			row("leftBracket", 190,100, 130,102, 128,210, 190,212),
			row("rightBracket", 130,100, 190,100, 188,210, 128,212),
			row("leftCurvedBracket", 190,100, 165,108, 162,140, 130,155, 162,170, 165,200, 190,210),
			row("rightCurvedBracket", 130,100, 155,108, 158,140, 190,155, 158,170, 155,200, 130,210),
			row("leftRoundBracket", 180,100, 145,120, 135,155, 145,190, 180,210),
			row("rightRoundBracket", 130,100, 165,120, 175,155, 165,190, 130,210),
			row("caret", 40,380, 71,318, 100,378),
			row("tilde", 100,170, 125,135, 150,145, 175,175, 200,165, 220,130),
			row("slash", 200,100, 120,210),
			row("backslash", 120,100, 200,210),
			row("plus", 250,60, 251,130, 215,95, 285,96),
			row("asterisk", 150,100, 118,201, 201,133, 99,137, 182,198, 150,102),
			row("equal", 100,130, 201,128, 98,166, 202,163),
	};

	/** shapes.gsa, left button. */
	private static final Object[][] SHAPES = {
			row("line", 100,100, 250,160),
			row("rectangle", 100,100, 252,102, 249,170, 101,168, 100,101),
			row("square", 60,60, 132,62, 130,131, 61,128, 60,62),
			row("parallelogram", 150,100, 252,102, 208,161, 108,158, 149,102),
			row("rhombus", 150,100, 98,162, 151,221, 203,158, 150,101),
			row("ellipse", 100,150, 122,124, 160,116, 198,126, 220,152, 201,176, 158,184, 118,173, 101,148),
			row("circle", 200,100, 150,122, 130,172, 152,218, 202,240, 248,217, 270,168, 247,122, 202,101),
			row("triangle", 150,100, 98,192, 203,188, 151,102),
			row("strongarrow", 100,150, 222,148, 196,128, 194,171, 221,149),
			row("weakarrow", 100,152, 221,150, 197,129, 221,151, 194,171),
	};

	/** arrowshapes.gsa, right button. */
	private static final Object[][] ARROWS = {
			row("rweakarrow", 40,40, 115,100, 40,160),
			row("lweakarrow", 152,98, 100,142, 148,181),
			row("lrweakarrow", 150,100, 108,142, 152,180, 178,102, 222,138, 181,182),
			row("rstrongarrow", 100,100, 152,138, 98,182, 101,102),
			row("lstrongarrow", 150,100, 98,141, 152,178, 149,102),
			row("lrstrongarrow", 150,100, 110,142, 152,180, 149,102, 181,100, 222,141, 178,182, 182,101),
	};

	/** edit.gsa, right button. */
	private static final Object[][] EDITS = {
			row("cut", 40,40, 158,165, 163,42, 38,158),
			row("copy", 180,110, 140,100, 110,120, 100,150, 110,180, 140,200, 180,190),
			row("paste", 100,200, 148,108, 203,198),
			row("delete", 100,100, 122,148, 138,102, 162,152, 178,98, 203,149),
			row("group", 250,60, 252,126, 312,122, 315,58),
			row("ungroup", 100,180, 103,98, 182,102, 178,182),
	};

	/** An irregular zigzag. */
	private static final double[] SCRIBBLE = { 100,150, 115,100, 130,190, 140,120, 160,170, 170,95,
			190,160, 200,130, 215,200, 230,110, 250,150 };

	/** The class the interpreter under test recognized last, or null. */
	private String seen;

	/**
	 * Packs a class name and its corners as a two-element row. The corners are x,y pairs in sheet
	 * pixels, so their count is even: row("i", 60,40, 61,106) is a stroke through (60,40) and
	 * (61,106).
	 */
	private static Object[] row(String name, double... corners) {
		return new Object[] { name, corners };
	}

	/**
	 * Passes null to the constructor, unlike shapes(). The override does not call the inherited
	 * handleSingleStroke, so a recognized stroke only sets seen.
	 */
	private RubineInterpreter letters() {
		return new SmallLettersInterpreter(null) {
			public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
				// The cast assumes the classification's keys are Strings. The name is compared
				// with column 0 of a row.
				seen = (String) c.getFirstKey();
			}
		};
	}

	/**
	 * Same pattern as letters(), for graffiti_numbers.gsa.
	 */
	private RubineInterpreter numbers() {
		return new NumbersInterpreter(null) {
			public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
				seen = (String) c.getFirstKey();
			}
		};
	}

	/**
	 * Same pattern as letters(), for graffiti_punctuations.gsa.
	 */
	private RubineInterpreter punctuations() {
		return new PunctuationsInterpreter(null) {
			public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
				seen = (String) c.getFirstKey();
			}
		};
	}

	private RubineInterpreter shapes() {
		// This one uses its mode on every stroke: it keeps a stroke that it did not see recognized
		// as a plain line. So it gets a real mode.
		return new BasicShapesInkInterpreter(new LocalPresentation().getEditor().getEditorMode()) {
			public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
				seen = (String) c.getFirstKey();
			}
		};
	}

	/**
	 * The arrow set, arrowshapes.gsa, is served by the basic shapes gesture interpreter and drawn
	 * with the right button in arrowGestures.
	 */
	private RubineInterpreter arrows() {
		return new BasicShapesGestureInterpreter(null) {
			public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
				seen = (String) c.getFirstKey();
			}
		};
	}

	/**
	 * The edit set, edit.gsa, is also drawn with the right button, as is the lasso in
	 * scribbleIsNoGestureAndLassoNoArrowOrEditGesture.
	 */
	private RubineInterpreter edits() {
		return new EditGestureInterpreter(null) {
			public void handleSingleStroke(SingleStrokeEvent evt, Classification c) {
				seen = (String) c.getFirstKey();
			}
		};
	}

	/** The class the interpreter gives a stroke through the corners, or null. */
	private String recognize(RubineInterpreter interpreter, int button, double... corners) {
		// A new sheet for every stroke, so nothing an earlier stroke left on a sheet can affect
		// this one.
		Sheet sheet = new Sheet();
		// Every corner in the tables lies inside 400 by 400; the largest coordinate is 380, in the
		// caret row.
		sheet.setSize(400, 400);
		// The same interpreter is set for ink and for gestures, so the stroke reaches it whichever
		// way the sheet routes this button.
		sheet.setInkInterpreter(interpreter);
		sheet.setGestureInterpreter(interpreter);
		// Reset so that a stroke never handed to the override returns null rather than the class
		// from the previous row.
		seen = null;
		MouseDriver.stroke(sheet, button, corners);
		return seen;
	}

	/** Draws every row of the table; fails with the rows taken for another class or for none. */
	private void checkAll(RubineInterpreter interpreter, int button, Object[][] table) {
		// Collects every mismatch rather than failing on the first, so one run lists all the rows
		// that went wrong.
		StringBuilder wrong = new StringBuilder();
		for (int i = 0; i < table.length; i++) {
			// Column 1 holds the double[] built by row. Column 0 is the expected name, and equals
			// is called on it, so a null result is a mismatch and not an exception.
			String got = recognize(interpreter, button, (double[]) table[i][1]);
			if (!table[i][0].equals(got)) {
				// Gives entries such as "q as o; " when q is taken for o, or "q as null; " when
				// nothing was recognized.
				wrong.append(table[i][0]).append(" as ").append(got).append("; ");
			}
		}
		// Comparing with the empty string makes a failure message show the whole list of
		// mismatches.
		assertEquals("", wrong.toString());
	}

	/**
	 * Each test draws its set with the button named in its table's comment: left for the three
	 * graffiti sets and the shapes, right for the arrows and the edits.
	 */
	@Test
	public void graffitiLetters() {
		checkAll(letters(), LEFT, LETTERS);
	}

	@Test
	public void graffitiNumbers() {
		checkAll(numbers(), LEFT, NUMBERS);
	}

	@Test
	public void graffitiPunctuations() {
		checkAll(punctuations(), LEFT, PUNCTUATIONS);
	}

	@Test
	public void basicShapes() {
		checkAll(shapes(), LEFT, SHAPES);
	}

	@Test
	public void arrowGestures() {
		checkAll(arrows(), RIGHT, ARROWS);
	}

	@Test
	public void editGestures() {
		checkAll(edits(), RIGHT, EDITS);
	}

	@Test
	public void scribbleIsNoGestureAndLassoNoArrowOrEditGesture() {
		// Null means no class reached the override for the zigzag, or the first key was null.
		assertNull("letters", recognize(letters(), LEFT, SCRIBBLE));
		assertNull("numbers", recognize(numbers(), LEFT, SCRIBBLE));
		assertNull("punctuations", recognize(punctuations(), LEFT, SCRIBBLE));
		assertNull("shapes", recognize(shapes(), LEFT, SCRIBBLE));
		assertNull("arrows", recognize(arrows(), RIGHT, SCRIBBLE));
		assertNull("edits", recognize(edits(), RIGHT, SCRIBBLE));
		// Two closed loops, with radii 120 by 90 and 70 by 110, as a lasso is drawn. Only the
		// right-button interpreters are checked against them, because the lasso is a right-button
		// stroke.
		double[][] lassos = { MouseDriver.circle(200, 200, 120, 90), MouseDriver.circle(180, 210, 70, 110) };
		for (int i = 0; i < lassos.length; i++) {
			assertNull("arrow lasso " + i, recognize(arrows(), RIGHT, lassos[i]));
			assertNull("edit lasso " + i, recognize(edits(), RIGHT, lassos[i]));
		}
	}
}
