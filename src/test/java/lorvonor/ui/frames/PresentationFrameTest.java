/*
 * Starts the whole program by calling main on Lorvonor_DiagramEditor and finds the
 * PresentationFrame it opens. Checks that the frame fills its screen and shows the current slide's
 * sheet, with the level panel at the top and the dashboard at the bottom. Then a window-closing
 * event must dispose the frame and leave no non-daemon thread but the test's own. Waits are polls
 * with 50 ms sleeps, and events are sent through MouseDriver.onEdt.
 */
package lorvonor.ui.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lorvonor.MouseDriver;
import lorvonor.ui.panels.DashboardPanel;
import lorvonor.ui.panels.DashboardPanelTest;
import lorvonor.ui.panels.LevelSelectionPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class PresentationFrameTest {

	@Test
	public void startShowsTheSlideWithBothPanelsAndClosingDisposesTheFrame() throws Exception {
		// The program's class is in the default package, so it is started by name, with main.
		Class.forName("Lorvonor_DiagramEditor").getMethod("main", String[].class)
				.invoke(null, (Object) new String[0]);
		final PresentationFrame frame = findFrame();
		assertNotNull("the frame opens", frame);
		assertTrue(frame.isShowing());
		final Component dashboard = DashboardPanelTest.find(frame.getLayeredPane(), DashboardPanel.class);
		// Polls up to about five seconds until the dashboard has a y above 0, that is, until it
		// has been placed below the top.
		for (int i = 0; i < 100 && dashboard.getY() <= 0; i++) {
			Thread.sleep(50);
		}
		MouseDriver.onEdt(new Runnable() {
			public void run() {
			}
		});
		// The frame's bounds must equal the whole screen its graphics configuration belongs to.
		assertEquals("full screen", frame.getGraphicsConfiguration().getBounds(), frame.getBounds());

		Component sheet = frame.getPresentation().getCurrentSlide().getSatinSheet();
		assertTrue("the current slide's sheet shows", sheet.isShowing());
		assertSame(frame, SwingUtilities.getWindowAncestor(sheet));

		Component levels = DashboardPanelTest.find(frame.getLayeredPane(), LevelSelectionPanel.class);
		assertTrue("the level panel shows", levels.isShowing());
		assertTrue("the dashboard shows", dashboard.isShowing());
		assertEquals("the level panel is at the top", 0, levels.getY());
		assertEquals("the dashboard is at the bottom", frame.getContentPane().getHeight(),
				dashboard.getY() + dashboard.getHeight());

		MouseDriver.onEdt(new Runnable() {
			public void run() {
				// Dispatched on the event thread, where a close request from the window system
				// would also be handled.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		assertFalse("closing disposes the frame", frame.isDisplayable());
		// The program ends once only daemon threads and this test's own thread are left.
		for (int i = 0; i < 100 && keepsRunning() != null; i++) {
			Thread.sleep(50);
		}
		assertNull("no thread keeps the program running", keepsRunning());
	}

	/**
	 * Returns any non-daemon thread other than the calling one, or null; the JVM keeps running
	 * while such a thread is alive.
	 */
	private static Thread keepsRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!thread.isDaemon() && thread != Thread.currentThread()) {
				return thread;
			}
		}
		return null;
	}

	/**
	 * The first PresentationFrame among the application's frames, or null if main opened none.
	 */
	private static PresentationFrame findFrame() {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof PresentationFrame) {
				return (PresentationFrame) frames[i];
			}
		}
		return null;
	}

}
