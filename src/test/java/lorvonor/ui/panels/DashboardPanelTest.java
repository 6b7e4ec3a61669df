/*
 * Builds a real presentation frame around a new local presentation and drives its dashboard with
 * synthetic mouse input. It checks that the mode and submode wheels install editor modes and lay
 * out their controls. It also checks that the colour wheel, width control and joystick change the
 * editor's colours, the line width and the sheet's view transform, and that strokes drawn on the
 * sheet afterwards carry those settings. Each test gets a fresh frame from openTheFrame, which
 * closeTheFrame disposes. Components are located by type through the recursive find, and wheel
 * buttons by their tooltip text.
 */
package lorvonor.ui.panels;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.Snapshot;
import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.Mode;
import lorvonor.editor.modes.DiagramBasicEditorMode;
import lorvonor.editor.modes.DiagramEditorMode;
import lorvonor.editor.modes.DiagramFlowEditorMode;
import lorvonor.editor.modes.FreeDrawEditorMode;
import lorvonor.editor.modes.TextEditorMode;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.FreeStroke;
import lorvonor.editor.shared.items.LineItem;
import lorvonor.presentations.LocalPresentation;
import lorvonor.ui.controls.ColorChooserControl;
import lorvonor.ui.controls.DiagramTypeSelectionControl;
import lorvonor.ui.controls.EditorSelectionControl;
import lorvonor.ui.controls.LineWidthControl;
import lorvonor.ui.controls.Pen;
import lorvonor.ui.controls.ScrollControl;
import lorvonor.ui.controls.SelectionControl;
import lorvonor.ui.controls.TextBigLettersControl;
import lorvonor.ui.controls.TextNumbersControl;
import lorvonor.ui.controls.TextPunctuationsControl;
import lorvonor.ui.controls.TextSmallLettersControl;
import lorvonor.ui.controls.plaf.ColorChooserControlUI;
import lorvonor.ui.frames.PresentationFrame;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The dashboard's controls, used through mouse events in the program's frame. */
public class DashboardPanelTest {

	/**
	 * Rebuilt before each test; editor and sheet belong to this presentation, and the sheet is the
	 * current slide's drawing surface that strokes are sent to.
	 */
	private LocalPresentation presentation;
	private Editor editor;
	private PresentationFrame frame;
	private DashboardPanel dashboard;
	private Sheet sheet;

	@Before
	public void openTheFrame() throws Exception {
		presentation = new LocalPresentation();
		editor = presentation.getEditor();
		// the modes live in a static registry: each test starts from the default submodes
		EditorMode[] modes = Editor.getAvailableEditorModes();
		for (int i = 0; i < modes.length; i++) {
			modes[i].setCurrentEditorSubmode(modes[i].getDefaultSubmode());
		}
		// The frame is created inside the MouseDriver.onEdt callback, and closeTheFrame disposes
		// it the same way.
		MouseDriver.onEdt(() -> frame = new PresentationFrame(presentation));
		dashboard = (DashboardPanel) find(frame.getLayeredPane(), DashboardPanel.class);
		// Waits up to 100 × 50 ms, five seconds in all, for the dashboard to sit below the top of
		// the layered pane; a y of 0 or less counts as not yet placed, and the loop gives up
		// silently if it never moves.
		for (int i = 0; i < 100 && dashboard.getY() <= 0; i++) {
			Thread.sleep(50);
		}
		// Read once the frame exists, from whichever slide is current at that point.
		sheet = presentation.getCurrentSlide().getSatinSheet();
	}

	@After
	public void closeTheFrame() {
		MouseDriver.onEdt(() -> frame.dispose());
	}

	/** The first component of the type below the root. */
	public static Component find(Container root, Class type) {
		// Depth first in component order: a matching child is returned before its own subtree or
		// later siblings are searched, and null comes back when nothing matches; the other panel
		// tests reuse this helper.
		for (Component c : root.getComponents()) {
			Component found = type.isInstance(c) ? c : c instanceof Container ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Looks only at the wheel's direct children and matches the tooltip text exactly; each child
	 * is cast to JComponent, and a missing tip fails the test with an AssertionError naming the
	 * button.
	 */
	private static Component button(Container wheel, String tip) {
		for (Component c : wheel.getComponents()) {
			if (tip.equals(((JComponent) c).getToolTipText())) {
				return c;
			}
		}
		throw new AssertionError("no button " + tip);
	}

	/** Clicks the wheel's button and lets the dashboard lay out what it added. */
	private static void choose(Container wheel, String tip) {
		// The click lands at (24, 24) inside the button, so buttons must be at least that large
		// for it to hit.
		MouseDriver.click(button(wheel, tip), LEFT, 24, 24);
		MouseDriver.onEdt(() -> { });
	}

	/**
	 * Compares the button's centre with half the wheel's width and height, allowing 5 pixels
	 * either way; after choose, the chosen mode's button is expected to have moved there.
	 */
	private static void assertCentred(Container wheel, String tip) {
		Rectangle b = button(wheel, tip).getBounds();
		assertEquals(tip + " in the centre", wheel.getWidth() / 2.0, b.getCenterX(), 5);
		assertEquals(tip + " in the centre", wheel.getHeight() / 2.0, b.getCenterY(), 5);
	}

	private List<DiagramItem> items() {
		// A copy, so later strokes leave a list a test already holds unchanged; last relies on the
		// layer's order to put the newest item at the end.
		return new ArrayList<DiagramItem>(presentation.getCurrentSlide().getActiveLayer().getDiagramItems());
	}

	private DiagramItem last() {
		List<DiagramItem> items = items();
		// null when the active layer holds no items, which the tests use to show that a submode
		// kept nothing of a stroke.
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}

	private void line(int y) {
		// A horizontal left-button stroke from x 100 to x 400 at height y, so its midpoint is
		// (250, y), where the colour tests sample the sheet.
		MouseDriver.stroke(sheet, LEFT, 100, y, 400, y);
	}

	private static void send(final Component c, final int id, final int x, final int y, final int mods,
			final int button, final int clicks) {
		// Builds the event with the current time and dispatches it straight to c, so a test can
		// choose modifiers, button and click count; x and y are in c's own coordinates.
		MouseDriver.onEdt(() -> c.dispatchEvent(
				new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, clicks, false, button)));
	}

	@Test
	public void theModeWheelInstallsTheChosenModeAndShowsItsControls() {
		Container wheel = (Container) find(dashboard, EditorSelectionControl.class);
		choose(wheel, "diagram mode");
		assertTrue("diagram mode starts in its basic submode", editor.getEditorMode() instanceof DiagramBasicEditorMode);
		assertCentred(wheel, "diagram mode");
		Container diagramWheel = (Container) find(dashboard, DiagramTypeSelectionControl.class);
		assertTrue("the submode wheel shows", diagramWheel.isShowing());
		// One button for each diagram submode, all of which must have a width and be showing.
		assertEquals(3, diagramWheel.getComponentCount());
		for (Component c : diagramWheel.getComponents()) {
			assertTrue("its buttons are laid out", c.getWidth() > 0 && c.isShowing());
		}
		// Goes through the basic diagram submode, which the next assertion expects to turn a
		// straight stroke into a LineItem.
		line(200);
		assertTrue("the diagram mode recognizes the stroke", last() instanceof LineItem);

		choose(wheel, "Free drawing mode");
		assertTrue(editor.getEditorMode() instanceof FreeDrawEditorMode);
		assertCentred(wheel, "Free drawing mode");
		// Switching to free drawing detaches the submode wheel from the dashboard altogether, not
		// just hides it.
		assertNull("the submode wheel goes", diagramWheel.getParent());
		line(300);
		assertTrue("free drawing keeps the ink", last() instanceof FreeStroke);
	}

	@Test
	public void textModeShowsTheFourHandwritingControls() {
		Container wheel = (Container) find(dashboard, EditorSelectionControl.class);
		// Diagram mode comes first, so the switch to text mode also has to take away the diagram
		// submode wheel.
		choose(wheel, "diagram mode");
		choose(wheel, "text mode");
		assertTrue(editor.getEditorMode() instanceof TextEditorMode);
		assertCentred(wheel, "text mode");
		assertNull("no submode wheel", find(dashboard, DiagramTypeSelectionControl.class));
		// The width control's bounds seed the list; each text control is then checked against it
		// and every earlier control, so no two of the five rectangles overlap.
		List<Rectangle> cells = new ArrayList<Rectangle>();
		cells.add(find(dashboard, LineWidthControl.class).getBounds());
		Class[] types = { TextSmallLettersControl.class, TextBigLettersControl.class, TextNumbersControl.class,
				TextPunctuationsControl.class };
		for (Class type : types) {
			Component control = find(dashboard, type);
			assertTrue(type.getSimpleName() + " shows", control != null && control.isShowing());
			for (Rectangle other : cells) {
				assertFalse("the controls do not overlap", other.intersects(control.getBounds()));
			}
			cells.add(control.getBounds());
		}
	}

	/** A wheel of the given modes, the first in the centre, laid out at the dashboard's size. */
	private static SelectionControl wheelOf(final Mode... modes) {
		// A one-element array lets the lambda on the event thread hand the new wheel back.
		final SelectionControl[] wheel = new SelectionControl[1];
		MouseDriver.onEdt(() -> {
			// An anonymous wheel over exactly the given modes that always reports the first as
			// current and default and ignores setCurrentMode, so the layout never changes under
			// the test.
			wheel[0] = new SelectionControl("test") {
				{
					registerModes();
				}

				protected Mode[] getModes() {
					return modes;
				}

				protected Mode getCurrentMode() {
					return modes[0];
				}

				protected void setCurrentMode(Mode mode) {
				}

				protected Mode getDefaultMode() {
					return modes[0];
				}
			};
			// Square at the dashboard height; the test below measures from (100, 100) as the
			// centre.
			wheel[0].setSize(DashboardPanel.DASHBOARD_HEIGHT, DashboardPanel.DASHBOARD_HEIGHT);
			wheel[0].doLayout();
		});
		return wheel[0];
	}

	@Test
	public void aWheelOfTwoOrOfManyModesPlacesTheRingOnTheHalfCircle() {
		EditorMode[] modes = Editor.getAvailableEditorModes();
		EditorMode[] submodes = DiagramEditorMode.getAvailableEditorSubmodes();
		// The first wheel has two modes, so one ring button; the second has six, so five ring
		// buttons.
		SelectionControl[] wheels = { wheelOf(modes[1], modes[2]),
				wheelOf(modes[0], modes[1], modes[2], submodes[0], submodes[1], submodes[2]) };
		for (SelectionControl wheel : wheels) {
			// Index 0 is the centre button and is skipped; every other button must be 55 ± 2
			// pixels from (100, 100) and no more than 2 pixels left of it, so the ring fills only
			// the right half circle.
			for (int i = 1; i < wheel.getComponentCount(); i++) {
				Rectangle b = wheel.getComponent(i).getBounds();
				double dx = b.getCenterX() - 100;
				double dy = b.getCenterY() - 100;
				assertEquals("ring button " + i + " is 55 from the centre", 55, Math.hypot(dx, dy), 2);
				assertTrue("ring button " + i + " is on the right half", dx > -2);
			}
		}
		// With one ring button its centre y is 45, that is 100 − 55, straight above the centre.
		assertEquals("a single ring button sits on top", 45, wheels[0].getComponent(1).getBounds().getCenterY(), 2);
	}

	@Test
	public void aDashboardBuiltInDiagramOrTextModeShowsThatModesControls() throws Exception {
		EditorMode[] modes = Editor.getAvailableEditorModes();
		// i takes 0 and then 2, so the dashboard is built with modes[0] and then modes[2] already
		// set; the control types below expect these to be diagram mode and text mode.
		for (int i = 0; i < 3; i += 2) {
			final LocalPresentation other = new LocalPresentation();
			other.getEditor().setEditorMode(modes[i]);
			final PresentationFrame[] built = new PresentationFrame[1];
			MouseDriver.onEdt(() -> built[0] = new PresentationFrame(other));
			Container panel = (Container) find(built[0].getLayeredPane(), DashboardPanel.class);
			for (int j = 0; j < 100 && panel.getY() <= 0; j++) {
				Thread.sleep(50);
			}
			// Two empty tasks on the event thread, so layout queued during the wait can run before
			// bounds are read.
			MouseDriver.onEdt(() -> { });
			MouseDriver.onEdt(() -> { });
			Component joystick = find(panel, ScrollControl.class);
			// The strip from 100 pixels right of the joystick's x to the width control's x, 200
			// high from the panel's top, inside which each mode control must fit.
			Rectangle between = new Rectangle(joystick.getX() + 100, 0,
					find(panel, LineWidthControl.class).getX() - joystick.getX() - 100, 200);
			Class[] types = i == 0 ? new Class[] { DiagramTypeSelectionControl.class }
					: new Class[] { TextSmallLettersControl.class, TextBigLettersControl.class, TextNumbersControl.class,
							TextPunctuationsControl.class };
			for (Class type : types) {
				Component control = find(panel, type);
				assertTrue(type.getSimpleName() + " shows", control != null && control.isShowing());
				assertTrue(type.getSimpleName() + " lies between the joystick and the width control",
						between.contains(control.getBounds()));
			}
			// This extra frame is not the one closeTheFrame disposes, so it is closed here.
			MouseDriver.onEdt(() -> built[0].dispose());
		}
	}

	@Test
	public void theDiagramWheelInstallsTheSubmodeThatDiagramModeReturnsTo() {
		Container wheel = (Container) find(dashboard, EditorSelectionControl.class);
		choose(wheel, "diagram mode");
		Container diagramWheel = (Container) find(dashboard, DiagramTypeSelectionControl.class);
		choose(diagramWheel, "Flow graph mode");
		EditorMode flow = editor.getEditorMode();
		assertTrue(flow instanceof DiagramFlowEditorMode);
		// The installed mode is the very object its diagram parent holds as current submode, which
		// is how diagram mode returns to flow graph after leaving.
		assertSame("it is the diagram mode's current submode", flow, flow.getParentMode().getCurrentEditorSubmode());
		assertCentred(diagramWheel, "Flow graph mode");
		line(200);
		assertNull("the flow graph submode keeps no stroke", last());

		choose(wheel, "Free drawing mode");
		// Leaving and re-entering diagram mode must reuse the same submode wheel with flow graph
		// still centred.
		choose(wheel, "diagram mode");
		assertSame("back in the flow graph submode", flow, editor.getEditorMode());
		assertSame(diagramWheel, find(dashboard, DiagramTypeSelectionControl.class));
		assertCentred(diagramWheel, "Flow graph mode");
		line(250);
		assertNull(last());

		choose(diagramWheel, "Basic shapes mode");
		assertTrue(editor.getEditorMode() instanceof DiagramBasicEditorMode);
		line(300);
		assertTrue("the basic submode recognizes a line", last() instanceof LineItem);
	}

	@Test
	public void theColourWheelSetsTheDrawAndFillColoursOfWhatIsDrawnNext() throws Exception {
		ColorChooserControl wheel = (ColorChooserControl) find(dashboard, ColorChooserControl.class);
		BufferedImage pixels = ImageIO.read(getClass().getClassLoader().getResource("icons/ColorWheel.png"));
		// the wheel is painted at its own size, 5 pixels in from the control's corner
		MouseDriver.stroke(wheel, LEFT, 60, 100, 150, 100);
		// Going by the 5-pixel inset, the drag ending at (150, 100) in the control picks the image
		// pixel at (145, 95).
		Color draw = new Color(pixels.getRGB(145, 95));
		assertEquals("a left drag picks the draw colour", draw, editor.getCurrentForegroundColor());
		// The right drag ends at (100, 160) in the control, which is the image pixel (95, 155);
		// the draw colour must be left as it was.
		MouseDriver.stroke(wheel, RIGHT, 100, 60, 100, 160);
		Color fill = new Color(pixels.getRGB(95, 155));
		assertEquals("a right drag picks the fill colour", fill, editor.getCurrentBackgroundColor());
		assertEquals(draw, editor.getCurrentForegroundColor());

		Snapshot shot = new Snapshot(wheel);
		assertEquals("draw colour marker", ColorChooserControlUI.FOREGROUND_COLOR_MARKER_COLOR, shot.at(144, 98));
		assertEquals("fill colour marker", ColorChooserControlUI.BACKGROUND_COLOR_MARKER_COLOR, shot.at(94, 158));
		Snapshot preview = new Snapshot(find(dashboard, LineWidthControl.class));
		// Thresholds: more than 50 draw-colour pixels and more than 1000 fill-colour pixels in the
		// width control's preview.
		assertTrue("the width preview shows both", preview.count(draw) > 50 && preview.count(fill) > 1000);

		line(200);
		// The next line's style and the sheet pixel at its midpoint (250, 200) both carry the draw
		// colour.
		assertEquals(draw, last().getGOBWrapper().getStyle().getDrawColor());
		assertEquals(draw, new Snapshot(sheet).at(250, 200));
		Container modes = (Container) find(dashboard, EditorSelectionControl.class);
		choose(modes, "diagram mode");
		// A closed stroke around the 150-pixel square from (300, 300) to (450, 450); its centre
		// (375, 375) samples the fill and the top edge's midpoint (375, 300) the outline.
		MouseDriver.stroke(sheet, LEFT, 300, 300, 450, 300, 450, 450, 300, 450, 300, 300);
		assertNotNull("a square is recognized", last());
		shot = new Snapshot(sheet);
		assertEquals("filled with the fill colour", fill, shot.at(375, 375));
		assertEquals("outlined in the draw colour", draw, shot.at(375, 300));
	}

	@Test
	public void aRightPressSetsOnlyTheFillColourAndPressesOffTheWheelNothing() throws Exception {
		ColorChooserControl wheel = (ColorChooserControl) find(dashboard, ColorChooserControl.class);
		BufferedImage pixels = ImageIO.read(getClass().getClassLoader().getResource("icons/ColorWheel.png"));
		// A right click at (60, 100) picks the image pixel (55, 95) as fill, while the draw colour
		// stays at its starting black.
		MouseDriver.click(wheel, RIGHT, 60, 100);
		Color fill = new Color(pixels.getRGB(55, 95));
		assertEquals(fill, editor.getCurrentBackgroundColor());
		assertEquals(Color.BLACK, editor.getCurrentForegroundColor());
		// Presses in the corner at (12, 12) with either button, and at (195, 100), must change
		// neither colour.
		MouseDriver.click(wheel, LEFT, 12, 12);
		MouseDriver.click(wheel, RIGHT, 12, 12);
		MouseDriver.click(wheel, LEFT, 195, 100);
		assertEquals("the transparent corner is no colour", Color.BLACK, editor.getCurrentForegroundColor());
		assertEquals(fill, editor.getCurrentBackgroundColor());
	}

	@Test
	public void aScaledColourWheelPicksThePixelUnderThePointer() throws Exception {
		BufferedImage pixels = ImageIO.read(getClass().getClassLoader().getResource("icons/ColorWheel.png"));
		// Built on its own, outside any frame, so its size is set directly rather than by a
		// layout.
		final ColorChooserControl wheel = new ColorChooserControl();
		// twice the source size: the source pixel is half the distance from the wheel's corner
		MouseDriver.onEdt(() -> wheel.setSize(390, 390));
		MouseDriver.onEdt(() -> { });
		// Taking off the 5-pixel inset and halving gives (195 − 5) / 2 = 95 and (100 − 5) / 2 = 47
		// in integer division, the pixel expected below.
		MouseDriver.click(wheel, LEFT, 195, 100);
		assertEquals(new Color(pixels.getRGB(95, 47)), wheel.getSelectedForeground());
	}

	@Test
	public void aPenIsSizedToItsScaledIconAndPaintsIntoTheGraphicsItIsGiven() {
		final Pen pen = new Pen(new ImageIcon(getClass().getClassLoader().getResource("icons/FreeDrawEditorIcon.png")),
				Color.RED);
		assertEquals("the icon scaled from 48 to 50 pixels, and 5 more", 55, pen.getPreferredSize().width);
		// 55 wide to match the preferred width; (27, 100) lies mid-width in the lower part, where
		// the red body is expected.
		final BufferedImage image = new BufferedImage(55, 155, BufferedImage.TYPE_INT_RGB);
		MouseDriver.onEdt(() -> {
			pen.setSize(pen.getPreferredSize());
			pen.paint(image.getGraphics());
		});
		assertEquals("the body is painted", Color.RED, new Color(image.getRGB(27, 100)));
	}

	@Test
	public void draggingTheWidthControlSetsTheWidthOfTheNextStrokes() {
		LineWidthControl control = (LineWidthControl) find(dashboard, LineWidthControl.class);
		// Black pixels in the preview before any drag, the baseline for checking that the preview
		// thickens.
		int ink = new Snapshot(control).count(Color.BLACK);
		// A drag of 60 pixels to the right must raise the width above 4, and the 30-pixel drag
		// back must lower it, with editor and control agreeing each time.
		MouseDriver.stroke(control, LEFT, 20, 50, 80, 50);
		int wider = editor.getCurrentLineWidth();
		assertTrue("right is thicker", wider > 4);
		assertEquals(wider, control.getSelectedLineWidth());
		assertTrue("the preview thickens", new Snapshot(control).count(Color.BLACK) > ink);
		MouseDriver.stroke(control, LEFT, 80, 50, 50, 50);
		int narrower = editor.getCurrentLineWidth();
		assertTrue("left is thinner", narrower < wider);
		assertEquals(narrower, control.getSelectedLineWidth());
		line(200);
		assertEquals(narrower, last().getGOBWrapper().getStyle().getLineWidth(), 0.0f);
	}

	@Test
	public void theWidthStaysBetween1And20() {
		LineWidthControl control = (LineWidthControl) find(dashboard, LineWidthControl.class);
		// Drags of 600 pixels each way overshoot both ends, so the width is expected to stop at 20
		// and at 1.
		MouseDriver.stroke(control, LEFT, 0, 50, 600, 50);
		assertEquals(20, editor.getCurrentLineWidth());
		MouseDriver.stroke(control, LEFT, 100, 50, -500, 50);
		assertEquals(1, editor.getCurrentLineWidth());
	}

	@Test
	public void theJoystickPansOppositeToTheDragFasterNearTheRimAndADoubleClickResets() throws Exception {
		final ScrollControl joystick = (ScrollControl) find(dashboard, ScrollControl.class);
		final List<Double> pans = new ArrayList<Double>();
		// Each doScroll change records the sheet transform's x translation at that moment,
		// building the pan history checked below.
		joystick.addPropertyChangeListener("doScroll", e -> pans.add(sheet.getTransformRef().getTranslateX()));
		final int[] slow = new int[1];
		// Press at (50, 50) and drag 30 pixels right to (80, 50); the pans fired over the next 350
		// ms form the slow phase.
		send(joystick, MouseEvent.MOUSE_PRESSED, 50, 50, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, 1);
		send(joystick, MouseEvent.MOUSE_DRAGGED, 80, 50, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON, 1);
		Thread.sleep(350);
		// Counting the slow pans and moving to (140, 50), 90 pixels right of the press, happen in
		// one event-thread task, so no pan can fall between them.
		MouseDriver.onEdt(() -> {
			slow[0] = pans.size();
			joystick.dispatchEvent(new MouseEvent(joystick, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, 140, 50, 1, false, MouseEvent.NOBUTTON));
		});
		Thread.sleep(350);
		send(joystick, MouseEvent.MOUSE_RELEASED, 140, 50, 0, MouseEvent.BUTTON1, 1);
		final int[] all = new int[1];
		MouseDriver.onEdt(() -> all[0] = pans.size());
		// Another 250 ms passes after counting, so any pan fired after the release would show up
		// in the check below.
		Thread.sleep(250);
		assertTrue("doScroll fires while dragging", slow[0] >= 1 && all[0] > slow[0]);
		MouseDriver.onEdt(() -> assertEquals("and stops with the release", all[0], pans.size()));
		double x = 0;
		for (int i = 0; i < all[0]; i++) {
			// Slow steps move the view by −30 for a 30-pixel drag and fast ones by −180 for a
			// 90-pixel drag: opposite to the drag, and twice the offset near the rim against once
			// near the centre.
			assertEquals("step " + i, i < slow[0] ? -30 : -180, pans.get(i) - x, 0.0);
			x = pans.get(i);
		}
		assertEquals(0, sheet.getTransformRef().getTranslateY(), 0.0);

		line(300);
		// After panning, the sheet pixel at the line's midpoint (250, 300) must still be black.
		assertEquals("the ink lands under the pointer", Color.BLACK, new Snapshot(sheet).at(250, 300));

		// Presses with click count 1 and then 2; the second, a double click, must reset the view
		// transform to identity.
		for (int clicks = 1; clicks <= 2; clicks++) {
			send(joystick, MouseEvent.MOUSE_PRESSED, 50, 50, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, clicks);
			send(joystick, MouseEvent.MOUSE_RELEASED, 50, 50, 0, MouseEvent.BUTTON1, clicks);
			send(joystick, MouseEvent.MOUSE_CLICKED, 50, 50, 0, MouseEvent.BUTTON1, clicks);
		}
		assertTrue("a double click resets the view", sheet.getTransformRef().isIdentity());
	}
}
