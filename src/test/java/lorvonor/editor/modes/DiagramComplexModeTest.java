/*
 * Drives the diagram mode's complex-shapes submode with synthetic mouse strokes on one shared
 * presentation and checks which items end up on the active layer. findTheModes runs once and picks
 * the diagram mode and its complex submode out of the editor's registries. Before each test,
 * chooseTheComplexSubmode selects them again and empties the layer, because the modes and their
 * session state outlive each test in static fields. Each test opens and closes a session with
 * session(). It draws left strokes in between with lines() and then checks the kind and shape of
 * the item that replaces them.
 */
package lorvonor.editor.modes;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.Snapshot;
import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.LineItem;
import lorvonor.editor.shared.items.PathItem;
import lorvonor.editor.shared.items.PolygonItem;
import lorvonor.presentations.LocalPresentation;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.Color;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The complex shapes submode: a right stroke at the left border opens and closes a session, and
 * the straight lines drawn in it are joined into one shape.
 */
public class DiagramComplexModeTest {

	// The modes are kept in static fields, so all tests share one presentation.
	private static LocalPresentation presentation;
	private static Editor editor;
	private static Sheet sheet;
	private static DiagramEditorMode diagramMode;
	private static DiagramComplexEditorMode complexMode;

	@BeforeClass
	public static void findTheModes() {
		presentation = new LocalPresentation();
		editor = presentation.getEditor();
		sheet = presentation.getCurrentSlide().getSatinSheet();
		// Gives the sheet a fixed size, so the strokes below, which reach about x 510 and y 510,
		// fall on it and the snapshots have pixels to count.
		sheet.setSize(1000, 800);
		EditorMode[] modes = Editor.getAvailableEditorModes();
		for (int i = 0; i < modes.length; i++) {
			// If several registered modes match, the last one wins.
			if (modes[i] instanceof DiagramEditorMode) {
				diagramMode = (DiagramEditorMode) modes[i];
			}
		}
		EditorMode[] submodes = DiagramEditorMode.getAvailableEditorSubmodes();
		for (int i = 0; i < submodes.length; i++) {
			// The parent check keeps only a complex submode that belongs to the diagram mode found
			// above.
			if (submodes[i] instanceof DiagramComplexEditorMode && submodes[i].getParentMode() == diagramMode) {
				complexMode = (DiagramComplexEditorMode) submodes[i];
			}
		}
	}

	@Before
	public void chooseTheComplexSubmode() {
		diagramMode.setCurrentEditorSubmode(complexMode);
		editor.setEditorMode(diagramMode);
		// Emptying the layer makes the item counts in every test start from zero.
		presentation.getCurrentSlide().getActiveLayer().clean();
	}

	private List items() {
		// Copies the items into a new list, so the test indexes what was on the layer at this
		// call.
		return new ArrayList(presentation.getCurrentSlide().getActiveLayer().getDiagramItems());
	}

	private void session() {
		// Strokes from (5,400) to (60,500). The start at x 5 is at the left border, so each call
		// opens a session or closes the one that is open.
		MouseDriver.stroke(sheet, RIGHT, 5, 400, 60, 500);
	}

	private void lines(double[][] lines) {
		for (int i = 0; i < lines.length; i++) {
			// Each row is one left stroke through its x,y pairs in order.
			MouseDriver.stroke(sheet, LEFT, lines[i]);
		}
	}

	private static boolean closed(DiagramItem item) {
		// Holds up to three coordinate pairs, the most currentSegment writes for one segment.
		double[] c = new double[6];
		// Walks the item's outline without a transform and reports true as soon as any segment
		// closes the path.
		for (PathIterator it = item.getGOBWrapper().getPathIterator(null); !it.isDone(); it.next()) {
			if (it.currentSegment(c) == PathIterator.SEG_CLOSE) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aSessionJoinsItsLinesIntoTheShapeTheyMake() {
		session();
		// The hint is light gray; more than 500 such pixels must show once the session opens.
		assertTrue("the hint shows", new Snapshot(sheet).count(Color.LIGHT_GRAY) > 500);
		// Four near-axis strokes trace a square from about (300,300) to (500,500), and each end
		// overshoots the next line by about 10.
		lines(new double[][] { { 290, 300, 510, 302 }, { 500, 290, 502, 510 }, { 510, 500, 290, 502 }, { 300, 510, 298, 290 } });
		assertEquals("each stroke shows as a line", 4, items().size());
		assertTrue(items().get(3) instanceof LineItem);
		// The fourth line runs from x 300 to 298, so its minimum x of about 298 lies within the
		// tolerance of 3.
		assertEquals(300, ((LineItem) items().get(3)).getGOBWrapper().getBounds2D(12).getMinX(), 3);

		// The second call closes the session, and the four lines are replaced by a single
		// PolygonItem.
		session();
		List items = items();
		assertEquals(1, items.size());
		DiagramItem square = (DiagramItem) items.get(0);
		assertTrue(square instanceof PolygonItem);
		Rectangle2D bounds = square.getGOBWrapper().getBounds2D(12);
		assertEquals(bounds.getWidth(), bounds.getHeight(), 0.5);
		assertTrue("where it was drawn", bounds.intersects(new Rectangle2D.Double(300, 300, 200, 200))
				&& bounds.getMinX() > 250 && bounds.getMaxX() < 550);
		assertFalse(complexMode.getInProcess());
		// Closing the session drops the light gray count below 50.
		assertTrue("the hint is gone", new Snapshot(sheet).count(Color.LIGHT_GRAY) < 50);
	}

	@Test
	public void switchingModesFinishesTheSession() {
		session();
		// Two strokes meet in a corner near (300,100). Switching to another mode ends the session,
		// and the lines are still joined, here into an open path.
		lines(new double[][] { { 100, 100, 300, 100 }, { 295, 95, 295, 300 } });
		editor.setEditorMode(new FreeDrawEditorMode());
		assertFalse(complexMode.getInProcess());
		List items = items();
		assertEquals(1, items.size());
		assertTrue("an open path", items.get(0) instanceof PathItem && !closed((DiagramItem) items.get(0)));
		assertTrue("the hint is gone", new Snapshot(sheet).count(Color.LIGHT_GRAY) < 50);
	}

	@Test
	public void outsideASessionLeftStrokesLeaveNothing() {
		// No session is open, so left strokes in this submode add no items.
		lines(new double[][] { { 100, 100, 300, 100 }, { 100, 200, 300, 400 } });
		assertEquals(0, items().size());
	}

	@Test
	public void oneLineStaysALineAndOtherShapesBecomePaths() {
		session();
		lines(new double[][] { { 100, 100, 300, 100 } });
		session();
		assertTrue("one line only", items().get(0) instanceof LineItem);

		presentation.getCurrentSlide().getActiveLayer().clean();
		session();
		// Three strokes chained end to end whose last end is far from the first start, so the
		// joined shape is open.
		lines(new double[][] { { 100, 100, 300, 102 }, { 290, 95, 250, 300 }, { 255, 290, 400, 292 } });
		session();
		assertEquals(1, items().size());
		assertTrue("an open path", items().get(0) instanceof PathItem && !closed((DiagramItem) items().get(0)));

		presentation.getCurrentSlide().getActiveLayer().clean();
		session();
		// Three strokes whose last one returns near the first start, about (300,100), so the shape
		// closes but is kept as a closed PathItem.
		lines(new double[][] { { 300, 100, 500, 450 }, { 510, 440, 90, 440 }, { 100, 450, 310, 90 } });
		session();
		assertEquals(1, items().size());
		assertTrue("an unrecognized closed shape", items().get(0) instanceof PathItem && closed((DiagramItem) items().get(0)));
	}
}
