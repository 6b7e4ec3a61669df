/*
 * Opens a presentation frame, then for the dashboard and then the level panel unpins the panel
 * with its pin button. It moves the pointer over the sheet, so that the panel hides in mid-sheet
 * and shows again near its own edge, while the other panel stays visible. It then pins the panel
 * again and checks that it stays. Pointer moves are raw MOUSE_MOVED events dispatched to the
 * sheet.
 */
package lorvonor.ui.panels;

import static lorvonor.MouseDriver.LEFT;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.presentations.LocalPresentation;
import lorvonor.ui.controls.PinButton;
import lorvonor.ui.controls.Pinnable;
import lorvonor.ui.frames.PresentationFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import org.junit.Test;

/** The pin buttons of the program's two panels and the docking pane that hides them. */
public class DockingPaneTest {

	private static void move(final Component c, final int x, final int y) {
		MouseDriver.onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED,
				System.currentTimeMillis(), 0, x, y, 0, false, MouseEvent.NOBUTTON)));
	}

	@Test
	public void unpinnedPanelsHideAndShowNearTheirEdgeWhilePinnedOnesStay() throws Exception {
		final PresentationFrame[] frame = new PresentationFrame[1];
		final LocalPresentation presentation = new LocalPresentation();
		MouseDriver.onEdt(() -> frame[0] = new PresentationFrame(presentation));
		Container layers = frame[0].getLayeredPane();
		Component dashboard = DashboardPanelTest.find(layers, DashboardPanel.class);
		Component levels = DashboardPanelTest.find(layers, LevelSelectionPanel.class);
		for (int i = 0; i < 100 && dashboard.getY() <= 0; i++) {
			Thread.sleep(50);
		}
		Component sheet = presentation.getCurrentSlide().getSatinSheet();
		int bottom = sheet.getHeight() - 10;

		Component[] panels = { dashboard, levels };
		// The dashboard is expected to show 10 pixels above the sheet's bottom and the level panel
		// at y 10; (640, 400) is taken as far from both.
		int[] edges = { bottom, 10 };
		for (int i = 0; i < 2; i++) {
			Component panel = panels[i];
			Component pin = DashboardPanelTest.find((Container) panel, PinButton.class);
			// Each click at (5, 5) on the pin button flips the panel's pinned state.
			MouseDriver.click(pin, LEFT, 5, 5);
			assertFalse(((Pinnable) panel).isPinned());
			move(sheet, 640, 400);
			assertFalse("unpinned, it hides", panel.isVisible());
			assertTrue("the other stays pinned", panels[1 - i].isVisible());
			move(sheet, 640, edges[i]);
			assertTrue("near its edge it shows", panel.isVisible());
			MouseDriver.click(pin, LEFT, 5, 5);
			assertTrue(((Pinnable) panel).isPinned());
			move(sheet, 640, 400);
			assertTrue("pinned, it stays", panel.isVisible());
		}
		MouseDriver.onEdt(() -> frame[0].dispose());
	}
}
