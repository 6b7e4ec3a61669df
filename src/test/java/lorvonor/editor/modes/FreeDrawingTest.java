/*
 * Checks free drawing on a new presentation built for each test. Left drags become FreeStroke
 * items in the editor's current color and line width, and right drags add none. An insert command
 * puts its item only on the layer it was made for, even while another slide is current. The
 * slide's icon is rendered again after a change and reported through a property change. setUp sets
 * a red foreground and line width 7, and the first test reads both back from the stored style.
 */
package lorvonor.editor.modes;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.Snapshot;
import lorvonor.editor.shared.commands.InsertNewDiagramItemCommand;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.FreeStroke;
import lorvonor.presentations.LocalPresentation;
import lorvonor.presentations.Slide;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;

import org.junit.Before;
import org.junit.Test;

public class FreeDrawingTest {

	private LocalPresentation presentation;
	private Slide slide;
	private Sheet sheet;

	@Before
	public void setUp() {
		presentation = new LocalPresentation();
		slide = presentation.getCurrentSlide();
		sheet = slide.getSatinSheet();
		// A fixed size keeps the strokes and the pixel probes below on the sheet.
		sheet.setSize(600, 400);
		presentation.getEditor().setCurrentForegroundColor(Color.RED);
		presentation.getEditor().setCurrentLineWidth(7);
	}

	private List items() {
		return new ArrayList(slide.getActiveLayer().getDiagramItems());
	}

	@Test
	public void leftDragsLeaveInkInTheEditorsStyleAndRightDragsLeaveNothing() {
		final Sheet s = sheet;
		// ink shows while the button is still down
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				long t = System.currentTimeMillis();
				s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON1));
				for (int x = 54; x <= 150; x += 4) {
					s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_DRAGGED, t + x, InputEvent.BUTTON1_DOWN_MASK, x, 50, 1, false, MouseEvent.NOBUTTON));
				}
			}
		});
		// More than 100 red pixels must show before the release.
		assertTrue("ink while dragging", new Snapshot(sheet).count(Color.RED) > 100);
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				// The release at (150,50), 500 ms later, ends the first stroke.
				s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis() + 500, 0, 150, 50, 1, false, MouseEvent.BUTTON1));
			}
		});
		// The points (100,200), (200,260) and (300,220) span x 100 to 300 and y 200 to 260, hence
		// the expected rectangle (100,200,200,60).
		MouseDriver.stroke(sheet, LEFT, 100, 200, 200, 260, 300, 220);

		List items = items();
		assertEquals("both strokes stay", 2, items.size());
		FreeStroke second = (FreeStroke) items.get(1);
		assertEquals(Color.RED, second.getGOBWrapper().getStyle().getDrawColor());
		assertEquals(7.0f, second.getGOBWrapper().getStyle().getLineWidth(), 0.0f);
		Rectangle2D bounds = second.getGOBWrapper().getBounds2D(12);
		assertEquals(new Rectangle2D.Double(100, 200, 200, 60), bounds);
		// (200,260) is the stroke's lowest point, so the pixel there must be red.
		assertEquals("the ink is painted where it was drawn", Color.RED, new Snapshot(sheet).at(200, 260));

		// A right drag over the same area must leave the item count at two.
		MouseDriver.stroke(sheet, RIGHT, 100, 100, 300, 300);
		assertEquals("a right drag leaves nothing", 2, items().size());
	}

	@Test
	public void drawingFollowsTheCurrentSlideAndAnItemGoesOnlyToItsOwnSlide() {
		Slide other = new Slide(new Integer(2), presentation);
		other.getSatinSheet().setSize(600, 400);
		presentation.setCurrentSlide(null);
		presentation.setCurrentSlide(other);
		// A left stroke on the new current slide's own sheet.
		MouseDriver.stroke(other.getSatinSheet(), LEFT, 100, 200, 200, 260, 300, 220);
		assertEquals("drawn on the new current slide", 1, other.getActiveLayer().getDiagramItems().size());

		// an insert made on the first slide, executed while the other is current, as a peer's is
		TimedStroke stroke = new TimedStroke();
		stroke.addPoint(10, 10, 0);
		stroke.addPoint(90, 90, 100);
		// The command targets the first slide's active layer, not the layer of the slide that is
		// current when it executes.
		InsertNewDiagramItemCommand insert = new InsertNewDiagramItemCommand(slide.getActiveLayer(),
				new FreeStroke(presentation.createObjectID(), stroke));
		insert.setContext(presentation);
		insert.execute();
		// The other slide still holds only the stroke drawn on it.
		assertEquals("not put on the other slide", 1, other.getActiveLayer().getDiagramItems().size());
		assertEquals(0, items().size());
	}

	@Test
	public void theSlideIconIsRenderedAfterAChange() throws Exception {
		// The latch lets the test thread wait for the listener. The one-element array carries the
		// icon out of the anonymous class, which can only capture final locals.
		final CountDownLatch rendered = new CountDownLatch(1);
		final Icon[] icon = new Icon[1];
		slide.addPropertyChangeListener(Slide.ICON_HAS_CHANGED, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				icon[0] = (Icon) evt.getNewValue();
				rendered.countDown();
			}
		});
		MouseDriver.stroke(sheet, LEFT, 10, 10, 500, 300);
		// Waits up to 5 seconds, because the icon is delivered from another thread after the
		// stroke.
		assertTrue("the renderer thread renders the icon", rendered.await(5, TimeUnit.SECONDS));
		assertNotNull(icon[0]);
		assertEquals(Slide.ICON_WIDTH, icon[0].getIconWidth());
	}
}
