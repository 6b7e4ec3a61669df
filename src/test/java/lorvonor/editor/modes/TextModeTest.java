/*
 * Tests text mode in a real PresentationFrame built once on the event thread. Setup finds the
 * editor-selection wheel on the frame's layered pane, waits until its buttons are laid out and
 * clicks the one whose tooltip is "text mode". Left drags make text boxes, and the current box is
 * shown with a yellow background while the others are white. Clicks choose a box; right strokes
 * select, move, copy, paste and delete. The four handwriting controls append text only to the
 * current box. Each test starts from an empty slide with blue text and a white background.
 */
package lorvonor.editor.modes;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.Snapshot;
import lorvonor.editor.Editor;
import lorvonor.editor.shared.items.TextItem;
import lorvonor.presentations.LocalPresentation;
import lorvonor.ui.controls.EditorSelectionControl;
import lorvonor.ui.controls.TextBigLettersControl;
import lorvonor.ui.controls.TextNumbersControl;
import lorvonor.ui.controls.TextPunctuationsControl;
import lorvonor.ui.controls.TextSmallLettersControl;
import lorvonor.ui.frames.PresentationFrame;
import lorvonor.ui.panels.DashboardPanelTest;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.objects.GObJComponentWrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Text mode, entered from the dashboard: text boxes on the slide and the handwriting controls.
 */
public class TextModeTest {

	// The modes are kept in static fields and gather the sheets' gesture interpreters as they are
	// installed, so all tests share one presentation and start from an empty slide.
	private static LocalPresentation presentation;
	private static Editor editor;
	private static PresentationFrame frame;
	private static Sheet sheet;

	@BeforeClass
	public static void openTheFrame() throws Exception {
		presentation = new LocalPresentation();
		editor = presentation.getEditor();
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				frame = new PresentationFrame(presentation);
			}
		});
		sheet = presentation.getCurrentSlide().getSatinSheet();
		Container wheel = (Container) DashboardPanelTest.find(frame.getLayeredPane(), EditorSelectionControl.class);
		// Waits up to 5 seconds for the first wheel button to get a width, so the click at (24,24)
		// lands on a laid-out button.
		for (int i = 0; i < 100 && wheel.getComponentCount() > 0 && wheel.getComponent(0).getWidth() == 0; i++) {
			Thread.sleep(50);
		}
		for (int i = 0; i < wheel.getComponentCount(); i++) {
			// Every button whose tooltip matches is clicked; buttons without one are not.
			if ("text mode".equals(((JComponent) wheel.getComponent(i)).getToolTipText())) {
				MouseDriver.click(wheel.getComponent(i), LEFT, 24, 24);
			}
		}
		assertTrue(editor.getEditorMode() instanceof TextEditorMode);
	}

	@Before
	public void emptyTheSlide() {
		presentation.getCurrentSlide().getActiveLayer().clean();
		editor.setCurrentForegroundColor(Color.BLUE);
		// White is the background expected for a box that is not current.
		editor.setCurrentBackgroundColor(Color.WHITE);
	}

	@AfterClass
	public static void close() {
		frame.dispose();
	}

	private List items() {
		return new ArrayList(presentation.getCurrentSlide().getActiveLayer().getDiagramItems());
	}

	private TextItem box(double x0, double y0, double x1, double y1) {
		// Makes one text box by a left drag and returns the last layer item. This throws if the
		// drag added nothing or added something other than a TextItem.
		MouseDriver.stroke(sheet, LEFT, x0, y0, x1, y1);
		List items = items();
		return (TextItem) items.get(items.size() - 1);
	}

	private static JTextArea area(TextItem item) {
		// The box's component is a JTextArea held in a GObJComponentWrapper.
		return (JTextArea) ((edu.berkeley.guir.lib.satin.objects.GObJComponentWrapper)
				item.getGOBWrapper().getGraphicalObject()).getComponent();
	}

	/** Draws in the handwriting control of the type, on its 100 by 100 sheet. */
	private void write(Class control, double... corners) {
		// Takes the first control of that type in the frame, then the first sheet inside it, and
		// draws the corners as one left stroke in that sheet's coordinates.
		Component c = DashboardPanelTest.find(frame.getLayeredPane(), control);
		MouseDriver.stroke(DashboardPanelTest.find((Container) c, Sheet.class), LEFT, corners);
	}

	@Test
	public void aDragMakesTheCurrentTextBoxAndAClickChoosesOne() {
		// Line width 4 is expected below to give a font size of 20.
		editor.setCurrentLineWidth(4);
		final Sheet s = sheet;
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				long t = System.currentTimeMillis();
				int mask = InputEvent.BUTTON1_DOWN_MASK;
				// Presses at (100,100) and drags 20 times by (15,8) to (400,260) without
				// releasing, so the outline can be checked mid-drag.
				s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, t, mask, 100, 100, 1, false, MouseEvent.BUTTON1));
				for (int i = 1; i <= 20; i++) {
					s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_DRAGGED, t + 20 * i, mask, 100 + 15 * i, 100 + 8 * i, 1, false, 0));
				}
			}
		});
		Snapshot dragging = new Snapshot(sheet);
		// (250,100) lies on the top edge and (400,200) on the right edge of the box from (100,100)
		// to (400,260).
		assertEquals("the outline shows while dragging", Color.BLACK, dragging.at(250, 100));
		assertEquals(Color.BLACK, dragging.at(400, 200));
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				// The release at the last drag point fixes the box at (100,100,300,160).
				s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis() + 500, 0, 400, 260, 1, false, MouseEvent.BUTTON1));
			}
		});
		TextItem first = (TextItem) items().get(0);
		assertEquals(new Rectangle2D.Double(100, 100, 300, 160), first.getGOBWrapper().getBounds2D(12));
		assertEquals("font size from the line width", 20, area(first).getFont().getSize());
		assertEquals(Color.BLUE, area(first).getForeground());
		assertEquals("the new box is current", Color.YELLOW, area(first).getBackground());

		// A new box becomes current and the first one turns white.
		TextItem second = box(100, 400, 400, 500);
		assertEquals(Color.YELLOW, area(second).getBackground());
		assertEquals(Color.WHITE, area(first).getBackground());

		// (200,150) lies inside the first box.
		MouseDriver.click(sheet, LEFT, 200, 150);
		assertEquals("a click chooses a box", Color.YELLOW, area(first).getBackground());
		assertEquals(Color.WHITE, area(second).getBackground());
		// Asserted to add no box, and the second box becomes current.
		MouseDriver.strokeLasting(sheet, LEFT, 150, 200, 450, 300, 600);
		assertEquals("a quick drag is a click", 2, items().size());
		assertEquals(Color.YELLOW, area(second).getBackground());
		// (700,650) is outside both boxes.
		MouseDriver.click(sheet, LEFT, 700, 650);
		assertEquals("a click outside every box chooses none", Color.WHITE, area(second).getBackground());
		assertEquals(Color.WHITE, area(first).getBackground());

		// A drag from (700,600) to (500,450) is normalised to the corner (500,450) with size 200
		// by 150.
		TextItem upAndLeft = box(700, 600, 500, 450);
		assertEquals("a drag up and left", new Rectangle2D.Double(500, 450, 200, 150), upAndLeft.getGOBWrapper().getBounds2D(12));
	}

	@Test
	public void textBoxesMoveCopyAndDeleteWithTheSelection() {
		TextItem item = box(100, 100, 300, 200);
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(200, 150, 150, 110));
		assertTrue(item.getSelected());
		// Moving along the right stroke from (200,150) to (300,250) shifts the box by (100,100),
		// from (100,100,200,100) to (200,200,200,100).
		MouseDriver.stroke(sheet, RIGHT, 200, 150, 250, 200, 300, 250);
		assertEquals(new Rectangle2D.Double(200, 200, 200, 100), item.getGOBWrapper().getBounds2D(12));
		// copy (a C) and paste (a caret), drawn away from the box
		MouseDriver.stroke(sheet, RIGHT, 760, 510, 720, 500, 690, 520, 680, 550, 690, 580, 720, 600, 760, 590);
		MouseDriver.stroke(sheet, RIGHT, 700, 700, 740, 620, 780, 700);
		TextItem copy = (TextItem) items().get(1);
		// The paste lands 100 up and left of the moved box, back at (100,100).
		assertEquals(new Rectangle2D.Double(100, 100, 200, 100), copy.getGOBWrapper().getBounds2D(12));
		assertEquals(area(item).getText(), area(copy).getText());
		// delete: a zigzag
		MouseDriver.stroke(sheet, RIGHT, 600, 700, 620, 730, 640, 700, 660, 730, 680, 700, 700, 730);
		assertEquals(1, items().size());
		// The zigzag deletes the selected original, so only the copy is left.
		assertTrue(items().contains(copy));
	}

	@Test
	public void aTextBoxReadBackFromItsSerializedFormCanBeCopied() throws Exception {
		TextItem item = box(100, 100, 300, 200);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Round-trips the item through Java serialization in memory.
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(item);
		out.close();
		TextItem read = (TextItem) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(item.getGOBWrapper().getBounds2D(12), read.getGOBWrapper().getBounds2D(12));
		// Cloning the component wrapper of the read-back item yields a text area with the same
		// text.
		GObJComponentWrapper copy = read.cloneGObJComponentWrapper();
		assertEquals(area(item).getText(), ((JTextArea) copy.getComponent()).getText());
	}

	@Test
	public void theHandwritingControlsAppendToTheCurrentBoxOnly() {
		TextItem item = box(100, 100, 500, 300);
		// The box may start with text, so the expected strings are built on it.
		String start = area(item).getText();
		int inkBefore = new Snapshot(sheet).count(Color.BLUE);
		// The five strokes, in this order, together append "aT1 \n".
		write(TextSmallLettersControl.class, 25, 80, 50, 20, 75, 80);
		write(TextBigLettersControl.class, 20, 25, 75, 25, 75, 85);
		write(TextNumbersControl.class, 50, 15, 50, 85);
		write(TextPunctuationsControl.class, 20, 30, 20, 60, 80, 60, 80, 30);
		write(TextPunctuationsControl.class, 70, 20, 70, 60, 20, 60);
		assertEquals(start + "aT1 \n", area(item).getText());
		assertTrue("the box shows the new text", new Snapshot(sheet).count(Color.BLUE) > inkBefore);

		// A right-to-left stroke in the punctuation control removes the last character, the
		// newline.
		write(TextPunctuationsControl.class, 85, 50, 15, 50);
		assertEquals("backspace", start + "aT1 ", area(item).getText());
		area(item).setText("");
		// On an empty box the same stroke leaves it empty and throws nothing.
		write(TextPunctuationsControl.class, 85, 50, 15, 50);
		assertEquals("backspace on an empty box", "", area(item).getText());

		// Clicking outside every box leaves none current, so the next stroke appends nowhere.
		MouseDriver.click(sheet, LEFT, 700, 650);
		write(TextSmallLettersControl.class, 25, 80, 50, 20, 75, 80);
		assertEquals("no current box, nothing appended", "", area(item).getText());
	}
}
