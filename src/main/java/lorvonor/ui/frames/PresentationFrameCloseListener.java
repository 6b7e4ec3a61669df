package lorvonor.ui.frames;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Shut down the presentation if the frame is closed.
 * 
 */
final class PresentationFrameCloseListener extends WindowAdapter {
	/** Construct a listener for the specified PresentationFrame.
	 * @param presentationFrame
	 */
	PresentationFrameCloseListener(PresentationFrame presentationFrame) {
		frame = presentationFrame;
	}

	/** Close the presentation when the frame is closing.
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e) {
		// The frame is not disposed here; the hasBeenClosed event does that through
		// propertyChange.
		frame.presentation.close();
	}

	/** The presentation frame whose close we listen for. */
	final PresentationFrame frame;

}
