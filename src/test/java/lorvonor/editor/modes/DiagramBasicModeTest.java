/*
 * Drives the diagram basic mode with mouse strokes on a slide's sheet and checks the items left in
 * the active layer. Left strokes are recognized as lines, polygons, ellipses or arrows; right
 * strokes across a line turn it into an arrow, and right strokes also lasso and drag shapes, with
 * connected arrows redrawn. setUp puts the editor into the diagram mode before each test, and the
 * newest item is read as the last in the layer's list.
 */
package lorvonor.editor.modes;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.items.ArrowItem;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.EllipseItem;
import lorvonor.editor.shared.items.GobArrow;
import lorvonor.editor.shared.items.LineItem;
import lorvonor.editor.shared.items.PolygonItem;
import lorvonor.presentations.LocalPresentation;
import lorvonor.presentations.Slide;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DiagramBasicModeTest {

	private LocalPresentation presentation;
	private Slide slide;
	private Sheet sheet;

	@Before
	public void setUp() {
		presentation = new LocalPresentation();
		slide = presentation.getCurrentSlide();
		sheet = slide.getSatinSheet();
		sheet.setSize(1200, 900);
		EditorMode[] modes = Editor.getAvailableEditorModes();
		for (int i = 0; i < modes.length; i++) {
			// The diagram mode itself is set, not a submode; the assertion below then expects the
			// editor to report its basic submode.
			if (modes[i] instanceof DiagramEditorMode) {
				presentation.getEditor().setEditorMode(modes[i]);
			}
		}
		assertTrue(presentation.getEditor().getEditorMode() instanceof DiagramBasicEditorMode);
	}

	private List items() {
		return new ArrayList(slide.getActiveLayer().getDiagramItems());
	}

	/** Draws with the left button and returns the item the stroke left, or null. */
	private DiagramItem draw(double... corners) {
		int before = items().size();
		MouseDriver.stroke(sheet, LEFT, corners);
		List items = items();
		// An item counts as the stroke's only when the count rose, so a stroke that leaves
		// nothing, or only replaces an item, gives null.
		return items.size() > before ? (DiagramItem) items.get(items.size() - 1) : null;
	}

	private static int corners(DiagramItem item) {
		int n = 0;
		double[] c = new double[6];
		// Counts every segment but SEG_CLOSE, so a path of a move, two lines and a close counts 3,
		// the triangle's corners.
		for (PathIterator it = item.getGOBWrapper().getPathIterator(null); !it.isDone(); it.next()) {
			if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
				n++;
			}
		}
		return n;
	}

	private static Rectangle2D bounds(DiagramItem item) {
		return item.getGOBWrapper().getBounds2D(12);
	}

	private static String arrowType(DiagramItem item) {
		return ((GobArrow) item.getGOBWrapper().getGraphicalObject()).getType();
	}

	@Test
	public void strokesBecomeTheShapesTheyAreDrawnAs() {
		assertTrue(draw(50, 50, 250, 120) instanceof LineItem);

		// A rectangle 200 wide and 100 high with slightly uneven corners; its bounds keep the 2:1
		// ratio to within 0.1.
		DiagramItem rectangle = draw(300, 50, 500, 52, 498, 150, 302, 148, 300, 50);
		assertTrue(rectangle instanceof PolygonItem);
		assertEquals(2.0, bounds(rectangle).getWidth() / bounds(rectangle).getHeight(), 0.1);

		// The last point stops 2 short of the start, yet the check expects width and height to
		// agree to 0.001, an exact square.
		DiagramItem square = draw(550, 50, 650, 50, 650, 150, 550, 150, 550, 52);
		assertTrue(square instanceof PolygonItem);
		assertEquals(bounds(square).getWidth(), bounds(square).getHeight(), 0.001);

		DiagramItem ellipse = draw(MouseDriver.circle(200, 300, 100, 50));
		assertTrue(ellipse instanceof EllipseItem);
		assertEquals(2.0, bounds(ellipse).getWidth() / bounds(ellipse).getHeight(), 0.1);

		DiagramItem circle = draw(MouseDriver.circle(450, 300, 60, 60));
		assertTrue(circle instanceof EllipseItem);
		assertEquals(bounds(circle).getWidth(), bounds(circle).getHeight(), 0.001);

		DiagramItem triangle = draw(650, 220, 590, 330, 710, 330, 650, 222);
		assertTrue(triangle instanceof PolygonItem);
		assertEquals(3, corners(triangle));

		// Top edge from 120 to 300 at y 450, bottom edge shifted 50 to the left at y 550.
		DiagramItem parallelogram = draw(120, 450, 300, 450, 250, 550, 70, 550, 118, 452);
		assertTrue(parallelogram instanceof PolygonItem);
		assertEquals(4, corners(parallelogram));
		assertEquals("the top edge is level", 450, bounds(parallelogram).getMinY(), 2);

		// Corners at 450,420, 390,500, 450,580 and 510,500, so the bounds centre on x 450.
		DiagramItem rhombus = draw(450, 420, 390, 500, 450, 580, 510, 500, 450, 422);
		assertTrue(rhombus instanceof PolygonItem);
		assertEquals(4, corners(rhombus));
		assertEquals("symmetric about its top corner", 450, bounds(rhombus).getCenterX(), 2);

		// Both shafts run 600 to 800; a head drawn back to the tip as a closed triangle gives a
		// strong arrow, and a head of two barbs drawn through the tip, as in the next line, a weak
		// one.
		assertEquals("right_strong_arrow", arrowType(draw(600, 500, 800, 500, 770, 480, 770, 520, 800, 500)));
		assertEquals("right_weak_arrow", arrowType(draw(600, 650, 800, 650, 770, 630, 800, 650, 770, 670)));
	}

	@Test
	public void anUnrecognizedStrokeIsALineOnlyWhenLongEnoughAndOpen() {
		assertTrue("a scribble with distant ends", draw(100, 600, 130, 640, 150, 590, 190, 660, 210, 580, 260, 650) instanceof LineItem);
		// Ends about 5 apart make this scribble closed; the short stroke below spans about 11.
		assertEquals("a closed scribble", null, draw(400, 600, 480, 610, 400, 630, 480, 640, 400, 660, 402, 605));
		assertEquals("a short stroke", null, draw(600, 600, 610, 605));
	}

	@Test
	public void arrowGesturesAcrossALineTurnItIntoTheirKindOfArrow() {
		String[] kinds = { "rweakarrow", "right_weak_arrow", "lweakarrow", "left_weak_arrow",
				"lrweakarrow", "double_weak_arrow", "rstrongarrow", "right_strong_arrow",
				"lstrongarrow", "left_strong_arrow", "lrstrongarrow", "double_strong_arrow" };
		// Gestures are relative to a point on the line: a chevron pointing right or left gives a
		// weak arrow that way, two back to back a double one, and each chevron closed back to its
		// first point a strong one.
		double[][] gestures = {
				{ 0, -30, 40, 0, 0, 30 },
				{ 40, -30, 0, 0, 40, 30 },
				{ 20, -30, -20, 0, 20, 30, 40, -30, 80, 0, 40, 30 },
				{ 0, -30, 40, 0, 0, 30, 0, -30 },
				{ 40, -30, 0, 0, 40, 30, 40, -30 },
				{ 20, -30, -20, 0, 20, 30, 20, -30, 40, -30, 80, 0, 40, 30, 40, -30 } };
		for (int k = 0; k < gestures.length; k++) {
			// Lines lie 130 apart, at y 80 to 730, so a gesture reaching 30 above and below
			// touches only its own line.
			double y = 80 + 130 * k;
			LineItem line = (LineItem) draw(100, y, 500, y);
			double[] gesture = gestures[k].clone();
			for (int i = 0; i < gesture.length; i += 2) {
				gesture[i] += 280;
				gesture[i + 1] += y;
			}
			MouseDriver.stroke(sheet, RIGHT, gesture);
			List items = items();
			// The line must be gone, not kept beside the arrow.
			assertTrue(kinds[2 * k], !items.contains(line));
			DiagramItem arrow = (DiagramItem) items.get(items.size() - 1);
			assertEquals(kinds[2 * k + 1], arrowType(arrow));
			assertEquals(100, bounds(arrow).getMinX(), 1);
			assertEquals(500, bounds(arrow).getMaxX(), 1);
		}
	}

	@Test
	public void anArrowMeetsAShapeOnASideAtTheCornerNearestTheOther() {
		// the rhombus's left corner is its second one; the rectangle lies below on the left
		draw(450, 420, 390, 500, 450, 580, 510, 500, 450, 422);
		draw(100, 520, 250, 520, 250, 620, 100, 620, 100, 522);
		// From the rectangle's centre 175,570 to the rhombus's centre 450,500; the asserted lower
		// left side runs from 390,500 to 450,580, with its middle at 420,540.
		draw(175, 570, 450, 500);
		MouseDriver.stroke(sheet, RIGHT, 290, 510, 330, 540, 290, 570);
		DiagramItem arrow = (DiagramItem) items().get(items().size() - 1);
		assertEquals("right_weak_arrow", arrowType(arrow));
		assertEquals("from the rectangle's right side", 250, bounds(arrow).getMinX(), 1);
		assertEquals("to the middle of the rhombus's lower left side", 420, bounds(arrow).getMaxX(), 1);
		assertTrue("below the rhombus's middle", bounds(arrow).getMinY() > 500);
	}

	@Test
	public void anArrowBetweenTwoShapesConnectsThemAndFollowsAMovedOne() {
		DiagramItem left = draw(100, 100, 250, 100, 250, 200, 100, 200, 100, 102);
		DiagramItem right = draw(600, 100, 750, 100, 750, 200, 600, 200, 600, 102);
		// Centre to centre: the asserts expect the arrow cut at the rectangles' facing edges, x
		// 250 and x 600.
		draw(175, 150, 675, 150);
		MouseDriver.stroke(sheet, RIGHT, 400, 120, 440, 150, 400, 180);
		ArrowItem arrow = (ArrowItem) items().get(items().size() - 1);
		assertEquals("from the left shape's edge", 250, bounds(arrow).getMinX(), 1);
		assertEquals("to the right shape's edge", 600, bounds(arrow).getMaxX(), 1);

		// select the right shape with a lasso and drag it down by 300
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(675, 150, 130, 90));
		assertTrue(right.getSelected());
		// The drag starts at the selected shape's centre and moves 300 down, so its top goes from
		// 100 to 400.
		MouseDriver.stroke(sheet, RIGHT, 675, 150, 675, 300, 675, 450);
		assertEquals(400, bounds(right).getMinY(), 1);

		List items = items();
		assertTrue("the old arrow is replaced", !items.contains(arrow));
		ArrowItem moved = (ArrowItem) items.get(items.size() - 1);
		assertEquals("right_weak_arrow", arrowType(moved));
		assertTrue("it reaches the moved shape", bounds(moved).getMaxY() >= 400);
		// The left shape keeps first place; the redrawn arrow is the last item.
		assertSame(left, items.get(0));

		presentation.getEditor().getEditorMode().deleteDiagramItem(left);
		assertEquals("the arrow goes with a shape it connects", Arrays.asList(right), items());
		MouseDriver.stroke(sheet, RIGHT, 675, 450, 675, 500, 675, 550);
		assertEquals(500, bounds(right).getMinY(), 1);
		assertEquals("and stays gone when the other moves", Arrays.asList(right), items());

		// an arrow from the shape into empty space stays as it is when the shape moves
		draw(675, 550, 1000, 550);
		MouseDriver.stroke(sheet, RIGHT, 820, 520, 860, 550, 820, 580);
		// Index 1 is the arrow: the right shape is the only item before it.
		Object free = items().get(1);
		MouseDriver.stroke(sheet, RIGHT, 675, 550, 675, 600);
		assertEquals(550, bounds(right).getMinY(), 1);
		// The same arrow object remains after the shape's move.
		assertEquals(Arrays.asList(right, free), items());
	}
}
