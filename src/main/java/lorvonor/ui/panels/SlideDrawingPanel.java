package lorvonor.ui.panels;

import lorvonor.presentations.Presentation;
import lorvonor.presentations.Slide;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Container panel for the current slide's Sheet.
 */
public class SlideDrawingPanel extends JPanel
implements PropertyChangeListener {

	/** Needed for serialization. */
	private static final long serialVersionUID = 7719577984000964710L;

	/** The presentation to display. */
	private Presentation presentation;

	/**
	 * Creates a new SlideDrawingPanel.
	 * @param aPresentation the presentation from which the current slide will
	 * 			be drawn into this panel.
	 */
	public SlideDrawingPanel(Presentation aPresentation) {

		presentation = aPresentation;
		presentation.addPropertyChangeListener(this);

		setLayout(new BorderLayout());
		updateCurrentSlide();

	}

	/**
	 * Updates the slide panel for the current slide. Any old slide is removed
	 * from this SlideDrawingPanel.
	 */
	private void updateCurrentSlide() {

		Slide slide = presentation.getCurrentSlide();

		if(slide != null) {

			Sheet sheet = slide.getSatinSheet();

			// The old sheet is removed first so that only one sheet fills the centre.
			removeAll();
			add(sheet, BorderLayout.CENTER);
			// Lays out at once so the new sheet gets its bounds before the repaint.
			doLayout();
			repaint();

		}
		else {

			// With no current slide the previous sheet stays on display.
			System.out.println(
					"SlideDrawingPanel: cannot update current slide, " +
			"was null "
			);

		}

	}

	/**
	 * Listens to changes to the current slide.
	 */
	public void propertyChange(PropertyChangeEvent event) {

		String prop = event.getPropertyName();

		if(prop.equals(Presentation.CURRENT_SLIDE_PROPERTY)) {

			updateCurrentSlide();

		}

	}


}
