/*
 * Checks placement rules of diagram items on a new LocalPresentation's 600 by 400 sheet. A stroke
 * and a rectangle made from it share bounds and a top-left location, and a turned arrow keeps its
 * tail. A group keeps a member in place and then carries it, and removals through the group's
 * wrapper reach the group. A layer hidden above the active one is not painted. Items are drawn
 * with left-button strokes through draw, and painting is checked on a Snapshot of the sheet.
 */
package lorvonor.editor.shared.items;

import static lorvonor.MouseDriver.LEFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.Snapshot;
import lorvonor.editor.EditorMode;
import lorvonor.presentations.LocalPresentation;
import lorvonor.presentations.Slide;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectCollection;
import edu.berkeley.guir.lib.satin.objects.GraphicalObjectGroupImpl;
import edu.berkeley.guir.lib.satin.objects.Style;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The placement rules that the items rely on: where new shapes lie, how they turn and move, how
 * groups carry their members, and that hidden layers are not painted.
 */
public class GeometryTest {

	private LocalPresentation presentation;
	private Slide slide;
	private Sheet sheet;
	private EditorMode mode;

	@Before
	public void setUp() {
		presentation = new LocalPresentation();
		slide = presentation.getCurrentSlide();
		sheet = slide.getSatinSheet();
		sheet.setSize(600, 400);
		mode = presentation.getEditor().getEditorMode();
	}

	/**
	 * The cast requires the stroke to stay a FreeStroke in the mode setUp found, and the newest
	 * item to come last.
	 */
	private FreeStroke draw(double... corners) {
		MouseDriver.stroke(sheet, LEFT, corners);
		Object[] items = slide.getActiveLayer().getDiagramItems().toArray();
		return (FreeStroke) items[items.length - 1];
	}

	@Test
	public void shapesMadeFromAStrokeLieWhereItWasWithTheirLocationAtItsTopLeft() {
		FreeStroke stroke = draw(120, 80, 220, 150, 160, 200);
		// The corners (120,80), (220,150) and (160,200) span x 120..220 and y 80..200: 100 by 120
		// at (120,80).
		Rectangle2D drawn = new Rectangle2D.Double(120, 80, 100, 120);
		assertEquals(drawn, stroke.getGOBWrapper().getBounds2D(12));
		assertEquals(new Point2D.Double(120, 80), stroke.getGOBWrapper().getLocation2D(12));

		// Built from the stroke's own TimedStroke and inserted through the mode, so it must take
		// the stroke's bounds and location.
		PolygonItem rectangle = ShapeFactory.createRectangle(presentation.createObjectID(),
				(TimedStroke) stroke.getGOBWrapper().getGraphicalObject());
		mode.insertDiagramItem(rectangle);
		assertEquals(drawn, rectangle.getGOBWrapper().getBounds2D(12));
		assertEquals(new Point2D.Double(120, 80), rectangle.getGOBWrapper().getLocation2D(12));
	}

	@Test
	public void aTurnedArrowKeepsItsTailWhereItWasDrawn() {
		// The arrow is built level and turned about the origin; a shift measured on the sheet then
		// puts its lower left corner back, which works only when transforms apply in the
		// parent's frame.
		Style style = new Style();
		style.setLineWidth(2);
		ArrowItem arrow = ShapeFactory.createArrow(presentation.createObjectID(),
				new Point2D.Double(100, 300), new Point2D.Double(200, 200), style, "right_weak_arrow");
		Rectangle2D bounds = arrow.getGOBWrapper().getBounds2D(12);
		assertEquals(100, bounds.getMinX(), 0.001);
		assertEquals(304, bounds.getMaxY(), 0.001);
		assertTrue("the head reaches the right point", bounds.getMaxX() > 195 && bounds.getMinY() < 205);
	}

	@Test
	public void aMemberKeepsItsPlaceWhenGroupedAndThenMovesWithTheGroup() {
		FreeStroke member = draw(300, 100, 350, 160);
		Rectangle2D before = member.getGOBWrapper().getBounds2D(12);
		// The group is shifted 50 to the right before the member joins, so a member that stays in
		// place shows that joining allows for the group's existing shift.
		ItemsGroup group = new ItemsGroup(presentation.createObjectID(), new GraphicalObjectGroupImpl());
		group.getGOBGroupWrapper().applyTransform(AffineTransform.getTranslateInstance(50, 0));

		// The member leaves the sheet before it joins the group, so afterwards it is placed only
		// through the group.
		sheet.remove(member.getGOBWrapper());
		group.addDiagramItemToGroup(member);
		mode.insertDiagramItem(group);
		assertEquals("in place", before, member.getGOBWrapper().getBounds2D(12));
		assertEquals(before, group.getGOBGroupWrapper().getCollectionBounds2D(12));

		// A further (30,40) shift moves the 50 by 60 member from (300,100) to (330,140).
		group.getGOBGroupWrapper().applyTransform(AffineTransform.getTranslateInstance(30, 40));
		assertEquals(new Rectangle2D.Double(330, 140, 50, 60), member.getGOBWrapper().getBounds2D(12));
		assertTrue("painted where it moved", new Snapshot(sheet).count(Color.BLACK) > 0);
		// (355,170) is the midpoint of the moved stroke, which runs from (330,140) to (380,200).
		assertEquals(Color.BLACK, new Snapshot(sheet).at(355, 170));
	}

	@Test
	public void emptyingAGroupsWrapperEmptiesTheGroup() {
		FreeStroke a = draw(100, 100, 150, 160);
		FreeStroke b = draw(200, 100, 250, 160);
		FreeStroke c = draw(300, 100, 350, 160);
		ItemsGroup group = new ItemsGroup(presentation.createObjectID(), new GraphicalObjectGroupImpl());
		FreeStroke[] members = { a, b, c };
		for (int i = 0; i < members.length; i++) {
			sheet.remove(members[i].getGOBWrapper());
			group.addDiagramItemToGroup(members[i]);
		}
		// Removing a through the group's wrapper must drop it from the group's items and leave b
		// and c in their order.
		GraphicalObjectCollection gobs = new GraphicalObjectCollection();
		gobs.add(a.getGOBWrapper());
		group.getGOBGroupWrapper().removeAll(gobs);
		assertEquals(Arrays.asList(b, c), Arrays.asList(group.getDiagramItems()));
		// clear must empty both the item list and the group's size.
		group.getGOBGroupWrapper().clear();
		assertEquals(0, group.getDiagramItems().length);
		assertEquals(0, group.size());
	}

	@Test
	public void itemsOfAHiddenLayerAreNotPainted() {
		// Red ink goes to layer 0; blue goes to layer 1 once that layer is active.
		presentation.getEditor().setCurrentForegroundColor(Color.RED);
		draw(50, 50, 250, 50);
		slide.getLayer(1, true).activate();
		presentation.getEditor().setCurrentForegroundColor(Color.BLUE);
		draw(50, 150, 250, 150);
		assertTrue(new Snapshot(sheet).count(Color.BLUE) > 0);

		// Going back to layer 0 hides the layer above it, so the snapshot has red and no blue.
		slide.getLayer(0, false).activate();
		Snapshot lower = new Snapshot(sheet);
		assertEquals("the higher layer is hidden", 0, lower.count(Color.BLUE));
		assertTrue(lower.count(Color.RED) > 0);

		slide.getLayer(1, false).activate();
		assertTrue("and shows again", new Snapshot(sheet).count(Color.BLUE) > 0);
	}
}
