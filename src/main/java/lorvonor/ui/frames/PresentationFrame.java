package lorvonor.ui.frames;

import lorvonor.presentations.Presentation;
import lorvonor.ui.panels.DashboardPanel;
import lorvonor.ui.panels.DockingPane;
import lorvonor.ui.panels.LevelSelectionPanel;
import lorvonor.ui.panels.SlideDrawingPanel;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;

/** This class is a window that represents a presentation.  Each presentation
 *  displays into one window.  This provides a way for the presentation to
 *  be closed.
 * 
 */
public class PresentationFrame extends JFrame implements PropertyChangeListener {
	private static final long serialVersionUID = -8290648676012302119L;

	/** Connect to a presentation.
	 * @param aPresentation
	 */
	public PresentationFrame(Presentation aPresentation) {
		// The listener is registered first so that close and title events reach this frame.
		presentation = aPresentation;
		presentation.addPropertyChangeListener(this);
		JLayeredPane layeredPane = getLayeredPane();

		// Add control panels above the other contents of the window.
		LevelSelectionPanel levelSelector = new LevelSelectionPanel(
				presentation);
		// The dashboard and level selector sit on PALETTE_LAYER, above the content pane that holds
		// the slide.
		DashboardPanel dashboard = new DashboardPanel(this, presentation);
		DockingPane dock = new DockingPane(this);
		dock.add(levelSelector, BorderLayout.NORTH);
		dock.add(dashboard, BorderLayout.SOUTH);
		layeredPane.add(dock, JLayeredPane.PALETTE_LAYER);

		slideDrawingPanel = new SlideDrawingPanel(presentation);
		getContentPane().add(slideDrawingPanel);

		// Close the presentation when the user closes the window.
		addWindowListener(new PresentationFrameCloseListener(this));

		// Fill the screen the frame is on.
		GraphicsConfiguration config = getGraphicsConfiguration();
		// This is the bounds of the screen the frame is on, so on multiple screens the frame
		// covers only its own.
		Rectangle screenRect = config.getBounds();
		setBounds(screenRect);
		// The frame becomes visible at the end of the constructor.
		setVisible(true);

	}

	/** Answer our presentation.
	 * @return Presentation
	 */
	public Presentation getPresentation() {
		return presentation;
	}

	/** Called when the presentation's title changes; currently does nothing.
	 */
	private void updateTitle() throws RemoteException {
	}

	/** Close the frame if the presentation has been closed.
	 * Update the title if the presentationTitle property has changed.
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String prop = event.getPropertyName();

		// A closed presentation hides and disposes the frame, whatever the cause of the close.
		if (prop.equals(Presentation.HAS_BEEN_CLOSED)) {
			setVisible(false);
			dispose();
		}

		if (prop.equals(Presentation.PRESENTATION_TITLE)) {
			try {
				updateTitle();
			} catch (RemoteException ex) {
				// A failed title update is only printed and never stops the listener.
				ex.printStackTrace();
			}
		}
	}

	/** @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * Package-private so the close listener can reach the presentation.
	 */
	Presentation presentation;

	private SlideDrawingPanel slideDrawingPanel;

}
