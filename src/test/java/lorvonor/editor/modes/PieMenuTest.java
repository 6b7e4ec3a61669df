/*
 * Opens a real PresentationFrame once and drives the press-and-hold menu. Items are selected with
 * right-stroke lassos, the menu is opened by holding the left button, and its entries are clicked
 * to check their effect on the selection. openMenu presses, waits, searches every window for a
 * showing popup and then releases. labels collects entry names and appends the JMenuItems to one
 * shared list, so item can find top-level and submenu entries alike by their text. The
 * presentation and frame are shared by all tests and disposed after the last one.
 */
package lorvonor.editor.modes;

import static lorvonor.MouseDriver.LEFT;
import static lorvonor.MouseDriver.RIGHT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.Snapshot;
import lorvonor.editor.Editor;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.DiagramItemGroup;
import lorvonor.presentations.LocalPresentation;
import lorvonor.ui.frames.PresentationFrame;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.objects.Style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PieMenuTest {

	// The modes are kept in static fields and gather the sheets' gesture interpreters as they are
	// installed, so all tests share one presentation and start from an empty slide.
	private static LocalPresentation presentation;
	private static PresentationFrame frame;
	private static Sheet sheet;

	@BeforeClass
	public static void openTheFrame() throws Exception {
		MouseDriver.onEdt(new Runnable() {
			public void run() {
			}
		});
		presentation = new LocalPresentation();
		frame = new PresentationFrame(presentation);
		sheet = presentation.getCurrentSlide().getSatinSheet();
		// Waits up to 100 times 50 ms, 5 seconds, for the sheet to show. It goes on without
		// failing if the sheet never shows.
		for (int i = 0; i < 100 && !sheet.isShowing(); i++) {
			Thread.sleep(50);
		}
	}

	@Before
	public void emptyTheSlide() {
		presentation.getCurrentSlide().getActiveLayer().clean();
		// Strokes are drawn in black, which the group test later counts to prove that none of the
		// old color is left.
		presentation.getEditor().setCurrentForegroundColor(Color.BLACK);
	}

	@AfterClass
	public static void close() {
		frame.dispose();
	}

	/** Presses and holds on the sheet, then releases; returns the menu that opened. */
	private static JPopupMenu openMenu() throws Exception {
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				// Presses at (800,600) with no drag, away from the strokes the tests draw.
				sheet.dispatchEvent(new MouseEvent(sheet, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, 800, 600, 1, false, MouseEvent.BUTTON1));
			}
		});
		// Holds the button for 900 ms before looking for the menu.
		Thread.sleep(900);
		final JPopupMenu[] popup = new JPopupMenu[1];
		MouseDriver.onEdt(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length && popup[0] == null; i++) {
					popup[0] = findPopup(windows[i]);
				}
				// The release comes after the search in the same event-thread task, so the popup
				// is found while it is still open.
				sheet.dispatchEvent(new MouseEvent(sheet, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
						0, 800, 600, 1, false, MouseEvent.BUTTON1));
			}
		});
		return popup[0];
	}

	private static JPopupMenu findPopup(Component c) {
		// Depth-first search of the component tree; returns the first showing JPopupMenu, or null
		// if the tree holds none.
		if (c instanceof JPopupMenu && c.isShowing()) {
			return (JPopupMenu) c;
		}
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				JPopupMenu found = findPopup(children[i]);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List labels(MenuElement menu, List items) {
		List names = new ArrayList();
		MenuElement[] elements = menu.getSubElements();
		for (int i = 0; i < elements.length; i++) {
			// Only JMenuItem elements count; JMenu is one, so submenus are listed too, and other
			// elements are skipped. The returned names cover this menu only, while items keeps
			// growing across calls.
			if (elements[i] instanceof JMenuItem) {
				names.add(((JMenuItem) elements[i]).getText());
				items.add(elements[i]);
			}
		}
		return names;
	}

	private static JMenuItem item(List items, String label) {
		for (int i = 0; i < items.size(); i++) {
			if (((JMenuItem) items.get(i)).getText().equals(label)) {
				return (JMenuItem) items.get(i);
			}
		}
		// Fails the test and names the missing entry instead of returning null.
		throw new AssertionError("no entry " + label);
	}

	@Test
	public void pressAndHoldOpensTheMenuAndItsEntriesActOnTheSelection() throws Exception {
		MouseDriver.stroke(sheet, LEFT, 300, 300, 400, 340);
		MouseDriver.stroke(sheet, LEFT, 500, 300, 600, 340);
		// A right lasso around both strokes selects them; their bounds are (300,300,100,40) and
		// (500,300,100,40).
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(450, 320, 220, 120));
		final List items = new ArrayList(presentation.getCurrentSlide().getActiveLayer().getDiagramItems());

		JPopupMenu popup = openMenu();
		assertNotNull("the menu opens", popup);
		// Holding the button must not have added a stroke.
		assertEquals("the press drew nothing", 2, presentation.getCurrentSlide().getActiveLayer().getDiagramItems().size());

		List entries = new ArrayList();
		assertEquals(java.util.Arrays.asList("Group", "Ungroup", "Edit", "Modify"), labels(popup, entries));
		assertEquals(java.util.Arrays.asList("Cut", "Copy", "Paste", "Delete"),
				labels(((JMenu) item(entries, "Edit")).getPopupMenu(), entries));
		assertEquals(java.util.Arrays.asList("Style", "Solid Line", "Dashed Line", "Fill Color", "Draw Color", "Line Width"),
				labels(((JMenu) item(entries, "Modify")).getPopupMenu(), entries));

		Editor editor = presentation.getEditor();
		editor.setCurrentBackgroundColor(Color.GREEN);
		editor.setCurrentForegroundColor(Color.BLUE);
		editor.setCurrentLineWidth(6);
		// Each Modify entry applies the editor's current value to every selected item: fill green,
		// draw blue, width 6. Dashed Line gives a dash array of 15 at that width.
		item(entries, "Fill Color").doClick();
		item(entries, "Draw Color").doClick();
		item(entries, "Line Width").doClick();
		item(entries, "Dashed Line").doClick();
		for (int i = 0; i < items.size(); i++) {
			Style style = ((DiagramItem) items.get(i)).getOldStyle();
			assertEquals(Color.GREEN, style.getFillColor());
			assertEquals(Color.BLUE, style.getDrawColor());
			assertEquals(6.0f, style.getLineWidth(), 0.0f);
			assertArrayEquals(new float[] { 15.0f }, style.getDashArray(), 0.0f);
		}
		item(entries, "Solid Line").doClick();
		// Solid Line removes the dash array.
		assertNull(((DiagramItem) items.get(0)).getOldStyle().getDashArray());

		item(entries, "Copy").doClick();
		// Copy then Paste adds two items after the originals. Each is moved 100 up and left, for
		// example (300,300) to (200,200).
		item(entries, "Paste").doClick();
		List now = new ArrayList(presentation.getCurrentSlide().getActiveLayer().getDiagramItems());
		assertEquals(4, now.size());
		List pasted = new ArrayList();
		pasted.add(((DiagramItem) now.get(2)).getGOBWrapper().getBounds2D(12));
		pasted.add(((DiagramItem) now.get(3)).getGOBWrapper().getBounds2D(12));
		assertTrue("100 up and left", pasted.contains(new Rectangle2D.Double(200, 200, 100, 40))
				&& pasted.contains(new Rectangle2D.Double(400, 200, 100, 40)));

		// Group appends a DiagramItemGroup as the last layer item.
		item(entries, "Group").doClick();
		now = new ArrayList(presentation.getCurrentSlide().getActiveLayer().getDiagramItems());
		assertTrue(now.get(now.size() - 1) instanceof DiagramItemGroup);
		item(entries, "Ungroup").doClick();
		item(entries, "Delete").doClick();
		// Ungroup and Delete act on the still-selected originals, so only the two pasted copies
		// remain.
		assertEquals("the copies are left", 2, presentation.getCurrentSlide().getActiveLayer().getDiagramItems().size());
	}

	@Test
	public void lineWidthOnADashedAndASolidItemKeepsEachItsOwnLine() throws Exception {
		MouseDriver.stroke(sheet, LEFT, 300, 300, 400, 340);
		MouseDriver.stroke(sheet, LEFT, 500, 300, 600, 340);
		List items = new ArrayList(presentation.getCurrentSlide().getActiveLayer().getDiagramItems());
		// The lasso is centred on the first stroke only, so Dashed Line affects that one.
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(350, 320, 90, 70));
		List entries = new ArrayList();
		labels(openMenu(), entries);
		labels(((JMenu) item(entries, "Modify")).getPopupMenu(), entries);
		item(entries, "Dashed Line").doClick();
		// Centred on the second stroke, which then takes Line Width 8.
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(550, 320, 90, 70));
		presentation.getEditor().setCurrentLineWidth(8);
		item(entries, "Line Width").doClick();
		// The dashed item still has a dash, now of 20, and the solid one gets width 8 with no
		// dash.
		assertArrayEquals(new float[] { 20.0f }, ((DiagramItem) items.get(0)).getOldStyle().getDashArray(), 0.0f);
		assertEquals(8.0f, ((DiagramItem) items.get(1)).getOldStyle().getLineWidth(), 0.0f);
		assertNull("the solid item stays solid", ((DiagramItem) items.get(1)).getOldStyle().getDashArray());
	}

	@Test
	public void aModifyEntryOnAGroupChangesHowItsMembersAreDrawn() throws Exception {
		MouseDriver.stroke(sheet, LEFT, 300, 300, 400, 340);
		MouseDriver.stroke(sheet, LEFT, 500, 300, 600, 340);
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(450, 320, 220, 120));
		List entries = new ArrayList();
		labels(openMenu(), entries);
		labels(((JMenu) item(entries, "Modify")).getPopupMenu(), entries);
		item(entries, "Group").doClick();
		presentation.getEditor().setCurrentForegroundColor(Color.RED);
		// Draw Color is applied while the group is selected, so it must reach the members.
		item(entries, "Draw Color").doClick();
		// A second lasso deselects the group, which is drawn half transparent while selected.
		MouseDriver.stroke(sheet, RIGHT, MouseDriver.circle(450, 320, 220, 120));
		Snapshot shot = new Snapshot(sheet);
		// The members must show red and no black pixel, black being the color they were drawn in.
		assertTrue("the members are red", shot.count(Color.RED) > 0);
		assertEquals("none is black", 0, shot.count(Color.BLACK));
	}
}
