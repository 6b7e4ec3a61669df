/*
 * Checks what the sheet's built-in gestures do to the items on the active layer. Each test uses a
 * new LocalPresentation from setUp, draws items with left-button strokes through draw, and drives
 * synthetic right-button strokes. A loop toggles selection, a drag from a selected item moves the
 * selection, a quick double press beside it resizes or rotates it, and the edit.gsa gestures cut,
 * copy, paste, delete, group and ungroup. Results are read back through items() and each item's
 * GOB wrapper.
 */
package lorvonor.editor.shared.interpreters;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.modes.DiagramEditorMode;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.DiagramItemGroup;
import lorvonor.editor.shared.items.EllipseItem;
import lorvonor.presentations.LocalPresentation;
import lorvonor.presentations.Slide;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The sheet's own gestures: the lasso, moving, resizing and rotating the selection, and the edit
 * gestures, in free draw mode unless said otherwise.
 */
public class SelectionGesturesTest {

	private LocalPresentation presentation;
	private Slide slide;
	private Sheet sheet;

	@Before
	public void setUp() {
		presentation = new LocalPresentation();
		slide = presentation.getCurrentSlide();
		sheet = slide.getSatinSheet();
		// 1200 by 900 leaves room for every stroke, including the edit gestures drawn 80 wide at
		// (900,100).
		sheet.setSize(1200, 900);
	}

	private List items() {
		// A copy, so later strokes that add or remove items cannot change a list a test still
		// holds.
		return new ArrayList(slide.getActiveLayer().getDiagramItems());
	}

	/**
	 * Assumes the stroke added an item and that the newest item comes last in the layer's list.
	 */
	private DiagramItem draw(double... corners) {
		MouseDriver.stroke(sheet, LEFT, corners);
		List items = items();
		return (DiagramItem) items.get(items.size() - 1);
	}

	/**
	 * A closed right-button loop of radius r about (cx,cy).
	 */
	private void lasso(double cx, double cy, double r) {
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(cx, cy, r, r));
	}

	/** An edit gesture, drawn as edit.gsa says, 80 wide at the point. */
	private void gesture(double x, double y, double... unitCorners) {
		// Scales the unit shape by 80 and shifts it to (x,y): CUT's (1,1) drawn at (900,100)
		// becomes (980,180).
		double[] corners = new double[unitCorners.length];
		for (int i = 0; i < corners.length; i += 2) {
			corners[i] = x + 80 * unitCorners[i];
			corners[i + 1] = y + 80 * unitCorners[i + 1];
		}
		MouseDriver.stroke(sheet, RIGHT, corners);
	}

	/**
	 * Unit shapes on a 0..1 square with y growing down. CUT crosses itself, COPY is an open curve,
	 * PASTE a caret, DELETE a zigzag, GROUP a box open at the top and UNGROUP a box open at the
	 * bottom.
	 */
	private static final double[] CUT = { 0, 0, 1, 1, 1, 0, 0, 1 };
	private static final double[] COPY = { 0.85, 0.15, 0.5, 0, 0.15, 0.15, 0, 0.5, 0.15, 0.85, 0.5, 1, 0.85, 0.85 };
	private static final double[] PASTE = { 0, 1, 0.5, 0, 1, 1 };
	private static final double[] DELETE = { 0, 0, 0.2, 0.3, 0.4, 0, 0.6, 0.3, 0.8, 0, 1, 0.3 };
	private static final double[] GROUP = { 0, 0, 0, 1, 1, 1, 1, 0 };
	private static final double[] UNGROUP = { 0, 1, 0, 0, 1, 0, 1, 1 };

	/**
	 * Selected items are drawn half transparent, so this reads 0.5 for a selected item and 1.0 for
	 * an unselected one.
	 */
	private static float transparency(DiagramItem item) {
		return item.getGOBWrapper().getGraphicalObject().getStyle().getDrawTransparency();
	}

	private static Rectangle2D bounds(DiagramItem item) {
		return item.getGOBWrapper().getBounds2D(12);
	}

	@Test
	public void aLassoTogglesTheSelectionOfWhatItSurrounds() {
		// a spans x 100..200 and y 100..150, inside the loop of radius 100 about (150,125), which
		// reaches x 50..250. b, from x 500, lies outside it.
		DiagramItem a = draw(100, 100, 200, 150);
		DiagramItem b = draw(500, 100, 600, 150);
		lasso(150, 125, 100);
		assertTrue(a.getSelected());
		assertEquals("shown half transparent", 0.5f, transparency(a), 0.0f);
		assertFalse(b.getSelected());

		lasso(800, 600, 100);
		assertTrue("a loop around nothing changes nothing", a.getSelected());
		assertEquals(2, items().size());

		lasso(150, 125, 100);
		assertFalse("looping it again deselects it", a.getSelected());
		assertEquals(1.0f, transparency(a), 0.0f);
	}

	@Test
	public void aRightDragFromASelectedItemMovesTheWholeSelection() {
		DiagramItem a = draw(100, 100, 200, 150);
		DiagramItem b = draw(300, 100, 400, 150);
		DiagramItem c = draw(700, 100, 800, 150);
		// Radius 180 about (250,125) spans x 70..430, so it surrounds a and b but not c at x 700.
		lasso(250, 125, 180);
		// Starts on a at (150,125) and ends at (200,155), so each selected item shifts by (50,30):
		// a's bounds move from (100,100) to (150,130).
		MouseDriver.stroke(sheet, RIGHT, 150, 125, 180, 140, 200, 155);
		assertEquals(new Rectangle2D.Double(150, 130, 100, 50), bounds(a));
		assertEquals(new Rectangle2D.Double(350, 130, 100, 50), bounds(b));
		assertEquals("not selected, not moved", new Rectangle2D.Double(700, 100, 100, 50), bounds(c));
	}

	@Test
	public void aDoublePressBesideTheSelectionResizesOrRotatesItAccordingToWhere() {
		DiagramItem item = draw(300, 300, 500, 400);
		lasso(400, 350, 150);
		// where the presses land, the drag, and the width, height and angle after ten steps
		double[][] cases = {
				{ 600, 350, 40, 0, 1.01, 1, 0 },    // right: wider
				{ 200, 350, -40, 0, 0.99, 1, 0 },   // left: narrower
				{ 400, 500, 0, 40, 1, 1.01, 0 },    // below: taller
				{ 400, 200, 0, -40, 1, 0.99, 0 },   // above: shorter
				{ 600, 500, 40, 0, 1, 1, 1 },       // lower corner: clockwise
				{ 200, 200, -40, 0, 1, 1, -1 } };   // upper corner: counter-clockwise
		// t is a synthetic clock. Each case starts 5000 ms after the previous one, so presses from
		// different cases never pair up. Within a case, the second press comes 300 ms after the
		// first, inside the half second checked at the end.
		long t = System.currentTimeMillis();
		for (int k = 0; k < cases.length; k++) {
			double[] c = cases[k];
			// Copied, so later changes to the item's transform cannot alter this baseline.
			AffineTransform before = new AffineTransform(item.getGOBWrapper().getTransformRef());
			Point2D location = item.getGOBWrapper().getLocation2D(12);
			t += 5000;
			// A first stroke at time t that stays on the point, then a second at t+300 that starts
			// there and drags by (c[2],c[3]); together they make the double press.
			MouseDriver.strokeAt(sheet, RIGHT, t, 50, c[0], c[1]);
			MouseDriver.strokeAt(sheet, RIGHT, t + 300, 400, c[0], c[1], c[0] + c[2], c[1] + c[3]);
			// Multiplying the new transform by the inverse of the old isolates what this case
			// added, since all the cases act on the same item one after another.
			AffineTransform step = item.getGOBWrapper().getTransform(12);
			step.concatenate(invert(before));
			// The expected scale is the per-step factor to the tenth power, e.g. 1.01^10 ≈ 1.105.
			// After a 10 degree turn the scale entries hold scale times cos 10° ≈ 0.9848, so
			// dividing by that recovers the scale: 1 for a pure turn.
			assertEquals("case " + k, Math.pow(c[4], 10), step.getScaleX() * (c[6] == 0 ? 1 : 1 / Math.cos(Math.toRadians(10))), 1e-6);
			assertEquals("case " + k, Math.pow(c[5], 10), step.getScaleY() * (c[6] == 0 ? 1 : 1 / Math.cos(Math.toRadians(10))), 1e-6);
			// atan2 of shear and scale gives the angle. On the sheet's y-down axes +10 degrees is
			// clockwise (lower corner) and -10 is counter-clockwise (upper corner).
			assertEquals("case " + k, c[6] * 10, Math.toDegrees(Math.atan2(step.getShearY(), step.getScaleX())), 1e-6);
			assertEquals("keeps its location", location, item.getGOBWrapper().getLocation2D(12));
		}
		// presses more than half a second apart do nothing
		AffineTransform before = new AffineTransform(item.getGOBWrapper().getTransformRef());
		// Presses 600 ms apart, over the half second, so the same drag that widened the item in
		// case 0 now leaves its transform as it was.
		MouseDriver.strokeAt(sheet, RIGHT, t + 5000, 50, 600, 350);
		MouseDriver.strokeAt(sheet, RIGHT, t + 5600, 400, 600, 350, 640, 350);
		assertEquals(before, item.getGOBWrapper().getTransformRef());
	}

	/**
	 * createInverse throws for a singular transform; the exception is wrapped in an AssertionError
	 * so the test fails with the cause.
	 */
	private static AffineTransform invert(AffineTransform tx) {
		try {
			return tx.createInverse();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void editGesturesCutCopyPasteDeleteGroupAndUngroupTheSelection() {
		// in the diagram mode, with an ellipse among the items
		EditorMode[] modes = Editor.getAvailableEditorModes();
		// Keeps the last DiagramEditorMode found. If there is none, the mode stays as it was and
		// the instanceof check below fails.
		for (int i = 0; i < modes.length; i++) {
			if (modes[i] instanceof DiagramEditorMode) {
				presentation.getEditor().setEditorMode(modes[i]);
			}
		}
		DiagramItem line = draw(300, 300, 450, 380);
		// Radii 80 by 40 about (600,340). The mode must turn this loop into an ellipse with bounds
		// 160 by 80 at (520,300).
		DiagramItem ellipse = draw(MouseDriver.circle(600, 340, 80, 40));
		assertTrue(ellipse instanceof EllipseItem);
		// Every edit gesture is drawn at (900,100), clear of all the items.
		gesture(900, 100, PASTE);
		assertEquals("nothing copied, nothing pasted", 2, items().size());

		// Radius 260 about (480,340) spans x 220..740, around both the line (300..450) and the
		// ellipse (520..680).
		lasso(480, 340, 260);
		gesture(900, 100, GROUP);
		assertEquals("the members stay in the layer, with the group", 3, items().size());
		DiagramItemGroup group = (DiagramItemGroup) items().get(2);
		assertEquals(2, group.getDiagramItems().length);
		assertTrue(group.getSelected());
		// Starts at (375,340), which lies on the line, and drags by (20,20). The ellipse is not
		// under the press but moves with its group, from (520,300) to (540,320).
		MouseDriver.stroke(sheet, RIGHT, 375, 340, 395, 360);
		assertEquals("the group moves as one", new Rectangle2D.Double(540, 320, 160, 80), bounds(ellipse));

		gesture(900, 100, GROUP);
		assertEquals("grouping needs two items", 3, items().size());
		gesture(900, 100, UNGROUP);
		assertEquals(2, items().size());
		assertTrue(items().contains(line) && items().contains(ellipse));
		assertEquals("members stay where they are", new Rectangle2D.Double(540, 320, 160, 80), bounds(ellipse));
		assertTrue(line.getSelected() && ellipse.getSelected());
		gesture(900, 100, UNGROUP);
		assertEquals("ungrouping needs one group", 2, items().size());

		// The copies are pasted after the originals, at indices 2 and 3, in an order the test does
		// not rely on, so the ellipse copy is found by its type.
		gesture(900, 100, COPY);
		gesture(900, 100, PASTE);
		assertEquals(4, items().size());
		List copies = items().subList(2, 4);
		DiagramItem copy = (DiagramItem) copies.get(copies.get(0) instanceof EllipseItem ? 0 : 1);
		// Each copy is offset by (-100,-100): the ellipse from (540,320) to (440,220) and the line
		// from (320,320) to (220,220).
		assertEquals("100 up and left", new Rectangle2D.Double(440, 220, 160, 80), bounds(copy));
		// indexOf(copy) ^ 1 turns index 0 into 1 and 1 into 0, picking the other copy.
		assertEquals(new Rectangle2D.Double(220, 220, 150, 80), bounds((DiagramItem) copies.get(copies.indexOf(copy) ^ 1)));

		// Cut removes the two selected originals and leaves the two copies; the paste after it
		// brings the count back to 4.
		gesture(900, 100, CUT);
		assertEquals(2, items().size());
		assertFalse(items().contains(line));
		gesture(900, 100, PASTE);
		assertEquals(4, items().size());

		// Radius 110 about (295,260) spans x 185..405 and y 150..370. That surrounds the line copy
		// at (220,220) but stays clear of the ellipse copy, which starts at x 440.
		lasso(295, 260, 110);
		gesture(900, 100, DELETE);
		assertEquals("both line copies deleted", 2, items().size());
		assertTrue(items().get(0) instanceof EllipseItem && items().get(1) instanceof EllipseItem);
	}
}
