/*
 * Builds a level panel straight on a new presentation's first slide, outside any frame, and picks
 * out its level selector and wipe button from its direct children. Clicks on the selector's lower
 * or upper half move the active layer between 0 and 2. Black and red strokes are counted in sheet
 * snapshots to tell which layers' items are showing. Wiping starts a helper thread that answers
 * the confirmation dialog, because the answer has to come from outside the click that opens it.
 */
package lorvonor.ui.panels;

import static lorvonor.MouseDriver.LEFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.Snapshot;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.presentations.LocalPresentation;
import lorvonor.presentations.Slide;
import lorvonor.ui.controls.LevelSelectionControl;
import lorvonor.ui.controls.PinButton;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

/** The level panel on a presentation, as the program builds it, used through mouse events. */
public class LevelSelectionPanelTest {

	private LocalPresentation presentation;
	private Slide slide;
	private Sheet sheet;
	private LevelSelectionControl levels;
	private JButton wipe;

	@Before
	public void setUp() {
		presentation = new LocalPresentation();
		slide = presentation.getCurrentSlide();
		sheet = slide.getSatinSheet();
		// Sized by hand because no frame lays it out; strokes and snapshots use this 600 by 400
		// area.
		sheet.setSize(600, 400);
		LevelSelectionPanel panel = new LevelSelectionPanel(presentation);
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		// The wipe button is taken as the JButton child that is not the pin button; should several
		// match, the last one wins.
		for (Component c : panel.getComponents()) {
			if (c instanceof LevelSelectionControl) {
				levels = (LevelSelectionControl) c;
			} else if (c instanceof JButton && !(c instanceof PinButton)) {
				wipe = (JButton) c;
			}
		}
	}

	/** A click on the lower (up) or upper (down) half of the selector. */
	private void click(boolean lowerHalf) {
		final int x = levels.getWidth() / 2;
		// Three quarters down is the lower half and a quarter down the upper; on a selector 100
		// high these are y 75 and y 25.
		final int y = lowerHalf ? levels.getHeight() * 3 / 4 : levels.getHeight() / 4;
		MouseDriver.onEdt(() -> {
			long t = System.currentTimeMillis();
			// Press, release and click share one timestamp and a click count of 1.
			int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
			for (int id : ids) {
				levels.dispatchEvent(new MouseEvent(levels, id, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private void up() {
		click(true);
	}

	private void down() {
		click(false);
	}

	private void ink(Color colour, int y) {
		presentation.getEditor().setCurrentForegroundColor(colour);
		MouseDriver.stroke(sheet, LEFT, 100, y, 300, y);
	}

	private int shown(Color colour) {
		return new Snapshot(sheet).count(colour);
	}

	/** Clicks the wipe button and gives the confirmation dialog the answer. */
	private void wipe(String answer) throws InterruptedException {
		// The label comes from the look and feel's option pane text, so "yes" or "no" matches
		// whatever the dialog shows.
		final String text = UIManager.getString("OptionPane." + answer + "ButtonText");
		Thread answerer = new Thread(() -> {
			// Polls up to 200 × 50 ms, ten seconds in all, for a showing dialog with that button
			// and clicks it on the event thread; if none appears, the thread ends without
			// answering.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					AbstractButton b = w instanceof JDialog && w.isShowing() ? button(w, text) : null;
					if (b != null) {
						SwingUtilities.invokeLater(() -> b.doClick());
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answerer.start();
		MouseDriver.click(wipe, LEFT, 10, 10);
		// Waits until the answerer has queued its click or given up, before the test checks the
		// result.
		answerer.join();
	}

	/**
	 * Searches the whole tree depth first like DashboardPanelTest.find, but matches buttons by
	 * their text.
	 */
	private static AbstractButton button(Container root, String text) {
		for (Component c : root.getComponents()) {
			AbstractButton found = c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())
					? (AbstractButton) c : c instanceof Container ? button((Container) c, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void levelClicksActivateTheirLayerAndHideTheItemsAbove() {
		final List<String> animations = new ArrayList<String>();
		// Each selectedLevelWillChange event is recorded as "old>new", so the list shows every
		// level change in order.
		levels.addPropertyChangeListener("selectedLevelWillChange",
				e -> animations.add(e.getOldValue() + ">" + e.getNewValue()));
		ink(Color.BLACK, 100);
		up();
		assertEquals(1, levels.getSelectedLevel());
		assertEquals(1, slide.getActiveLayer().getLayerNumber());
		assertTrue(slide.getActiveLayer().isActivated());
		ink(Color.RED, 200);
		// Layer 1 holds only the red stroke just drawn, so its first item is that stroke.
		DiagramItem above = (DiagramItem) slide.getActiveLayer().getDiagramItems().iterator().next();
		assertTrue(shown(Color.RED) > 100);

		down();
		assertEquals(0, slide.getActiveLayer().getLayerNumber());
		assertFalse("the item above hides", above.getGOBWrapper().isVisible());
		assertEquals(0, shown(Color.RED));
		assertTrue("the chosen layer's ink stays", shown(Color.BLACK) > 100);
		up();
		assertTrue("and shows again with its layer", above.getGOBWrapper().isVisible() && shown(Color.RED) > 100);
		assertEquals("each change starts the animation", Arrays.asList("0>1", "1>0", "0>1"), animations);
	}

	@Test
	public void theLevelStaysBetween0And2() {
		down();
		assertEquals(0, levels.getSelectedLevel());
		assertEquals(0, slide.getActiveLayer().getLayerNumber());
		up();
		up();
		up();
		assertEquals(2, levels.getSelectedLevel());
		assertEquals(2, slide.getActiveLayer().getLayerNumber());
		assertNull("no layer above 2", slide.getLayer(3, false));
	}

	@Test
	public void wipingAsksAndThenDeletesTheActiveLayersItemsFromSlideAndScreen() throws Exception {
		ink(Color.BLACK, 100);
		up();
		ink(Color.RED, 200);
		ink(Color.RED, 250);
		// Copied before wiping so each item's id can still be looked up afterwards.
		List<DiagramItem> wiped = new ArrayList<DiagramItem>(slide.getActiveLayer().getDiagramItems());
		wipe("no");
		assertEquals("no keeps them", 2, slide.getActiveLayer().getDiagramItems().size());
		assertTrue(shown(Color.RED) > 100);

		wipe("yes");
		assertTrue(slide.getActiveLayer().getDiagramItems().isEmpty());
		for (DiagramItem item : wiped) {
			assertNull("gone from the presentation", presentation.getDiagramItem(item.getUniqueID()));
		}
		assertEquals("gone from the screen", 0, shown(Color.RED));
		assertEquals("the layer below keeps its ink", 1, slide.getLayer(0, false).getDiagramItems().size());
		assertFalse(wipe.isEnabled());
	}

	@Test
	public void anEmptyActiveLayerDisablesTheWipeButton() {
		// A fresh slide has no items, so the button starts disabled; it then follows whether the
		// active layer holds items as the level changes.
		assertFalse(wipe.isEnabled());
		ink(Color.BLACK, 100);
		assertTrue(wipe.isEnabled());
		up();
		assertFalse("layer 1 is empty", wipe.isEnabled());
		down();
		assertTrue(wipe.isEnabled());
	}
}
