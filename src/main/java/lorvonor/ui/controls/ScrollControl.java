package lorvonor.ui.controls;

import lorvonor.ui.controls.plaf.ScrollControlUI;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A joystick for scrolling. While it is held off its centre it reports "doScroll" at a steady
 * rate; the scroll vector says in which direction and how fast.
 */
public class ScrollControl extends AbstractCircularControl {

	private static final long serialVersionUID = 8419906180287389236L;

	/** The time between two "doScroll" reports, in milliseconds. */
	public static final int SCROLL_INTERVAL = 100;

	private Point scrollVector = new Point();
	private double maxScrollVectorLength = 100;
	private Timer scroller;

	protected Class getComponentUIClass() {
		return ScrollControlUI.class;
	}

	public Point getScrollVector() {
		// A copy, so callers cannot change the vector in place.
		return new Point(scrollVector);
	}

	/**
	 * Sets where the joystick points and starts scrolling.
	 */
	public void setScrollVector(Point vector) {
		// A copy is stored, so later changes to the caller's point have no effect.
		scrollVector = new Point(vector);
		setIsScrolling(true);
	}

	public double getScrollVectorLength() {
		return scrollVector.distance(0, 0);
	}

	public double getMaxScrollVectorLength() {
		return maxScrollVectorLength;
	}

	public void setMaxScrollVectorLength(double max) {
		maxScrollVectorLength = max;
	}

	/**
	 * Starts or stops the "doScroll" reports; stopping returns the joystick to its centre.
	 */
	public void setIsScrolling(boolean scrolling) {
		// The timer is created on the first call and repeats every SCROLL_INTERVAL, 100 ms.
		if (scroller == null) {
			scroller = new Timer(SCROLL_INTERVAL, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The old value is null, so every tick is reported, even when the vector is
					// unchanged.
					firePropertyChange("doScroll", null, getScrollVector());
				}
			});
		}
		// Started only when it is not already running, so a stream of setScrollVector calls keeps
		// one timer going.
		if (scrolling && !scroller.isRunning()) {
			scroller.start();
		} else if (!scrolling) {
			scroller.stop();
			// After stopping, the vector is back to zero and getScrollVectorLength gives 0.
			scrollVector = new Point();
		}
	}
}
