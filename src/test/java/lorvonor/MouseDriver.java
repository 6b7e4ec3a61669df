package lorvonor;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Sends mouse events to a component on the event thread, as a user's mouse does: a press, drags
 * through the points of a polyline, and a release.
 */
public final class MouseDriver {

	public static final int LEFT = MouseEvent.BUTTON1;
	public static final int RIGHT = MouseEvent.BUTTON3;

	/** The time stamp of the next stroke; each stroke moves it on by a second and more. */
	private static long clock = System.currentTimeMillis();

	static {
		// Loads the mouse event class on this thread before a window gets events: loading it on
		// the event thread while the toolkit thread delivers the first mouse event deadlocks.
		new MouseEvent(new java.awt.Label(), MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0, false);
	}

	private MouseDriver() {
	}

	/** Runs the task on the event thread and waits for it. */
	public static void onEdt(Runnable task) {
		try {
			// Must not be called on the event thread. invokeAndWait throws an Error there, which
			// the catch below does not handle.
			SwingUtilities.invokeAndWait(task);
		} catch (Exception e) {
			// Interruption and the task's own failures are rethrown unchecked, so the caller's
			// test fails.
			throw new RuntimeException(e);
		}
	}

	/** A stroke through the corners x0,y0,x1,y1,..., lasting half a second. */
	public static void stroke(Component c, int button, double... corners) {
		strokeLasting(c, button, 500, corners);
	}

	/** A stroke through the corners, lasting the given milliseconds. */
	public static void strokeLasting(Component c, int button, long duration, double... corners) {
		strokeAt(c, button, clock, duration, corners);
		clock += duration + 1000;
	}

	/** A stroke through the corners that starts at the given time. */
	public static void strokeAt(final Component c, final int button, final long start,
			final long duration, double... corners) {
		final List points = densify(corners);
		onEdt(new Runnable() {
			public void run() {
				int mask = InputEvent.getMaskForButton(button);
				int n = points.size();
				for (int i = 0; i < n; i++) {
					double[] p = (double[]) points.get(i);
					// Times are spread evenly. Five points over 500 ms fall at 0, 125, 250, 375
					// and 500; a single point falls at the start.
					long when = start + (n > 1 ? duration * i / (n - 1) : 0);
					int id = (i == 0) ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED;
					// Only the press names the button; drags use NOBUTTON and carry the button in
					// the mask.
					send(c, id, when, mask, p, i == 0 ? button : MouseEvent.NOBUTTON);
				}
				double[] last = (double[]) points.get(n - 1);
				// Released at the last point at the end of the stroke, with no button held.
				send(c, MouseEvent.MOUSE_RELEASED, start + duration, 0, last, button);
			}
		});
	}

	/** A press and release at one point. */
	public static void click(Component c, int button, double x, double y) {
		// One point makes the press and release a click, 50 ms apart.
		strokeLasting(c, button, 50, x, y);
	}

	private static void send(Component c, int id, long when, int mask, double[] p, int button) {
		c.dispatchEvent(new MouseEvent(c, id, when, mask, (int) Math.round(p[0]),
				(int) Math.round(p[1]), 1, button == MouseEvent.BUTTON3 && id == MouseEvent.MOUSE_PRESSED, button));
	}

	/** The polyline through the corners, with points no more than 4 apart. */
	private static List densify(double[] corners) {
		List points = new ArrayList();
		points.add(new double[] { corners[0], corners[1] });
		// A trailing odd value is ignored. Fewer than two values throw, since the first point is
		// read unconditionally.
		for (int i = 2; i + 1 < corners.length; i += 2) {
			double x0 = corners[i - 2], y0 = corners[i - 1], x1 = corners[i], y1 = corners[i + 1];
			// A segment from 0,0 to 10,0 takes ceil(10 / 4) = 3 steps, to 3.33, 6.67 and 10. A
			// zero-length segment still adds one point.
			int steps = Math.max(1, (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / 4));
			for (int s = 1; s <= steps; s++) {
				points.add(new double[] { x0 + (x1 - x0) * s / steps, y0 + (y1 - y0) * s / steps });
			}
		}
		return points;
	}

	/** The corners of a circle around cx,cy, starting at the top and going counter-clockwise. */
	public static double[] circle(double cx, double cy, double rx, double ry) {
		// 33 corners for 32 arcs; the last equals the first, so the stroke closes.
		double[] corners = new double[2 * 33];
		for (int i = 0; i <= 32; i++) {
			// Screen y points down, so starting at -pi/2 is the top, and decreasing the angle
			// moves to the left, counter-clockwise on screen.
			double a = -Math.PI / 2 - 2 * Math.PI * i / 32;
			corners[2 * i] = cx + rx * Math.cos(a);
			corners[2 * i + 1] = cy + ry * Math.sin(a);
		}
		return corners;
	}
}
