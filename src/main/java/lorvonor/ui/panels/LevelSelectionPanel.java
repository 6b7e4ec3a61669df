package lorvonor.ui.panels;

import lorvonor.commons.LorvonorColorConstants;
import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.shared.commands.DeleteDiagramItemsCommand;
import lorvonor.presentations.Presentation;
import lorvonor.presentations.Slide;
import lorvonor.presentations.SlideLayer;
import lorvonor.ui.controls.LevelSelectionControl;
import lorvonor.ui.controls.PinButton;
import lorvonor.ui.controls.Pinnable;
import lorvonor.util.ImageUtils;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * The level selection panel. This panel groups a LevelSelectionControl, a
 * button for wiping the active layer and a PinButton.
 */
public class LevelSelectionPanel extends JComponent
implements Pinnable, PropertyChangeListener {

	/** Needed for serialization. */
	private static final long serialVersionUID = -6563224745323148393L;
	/** The presentation that this panel sits on. */
	private Presentation presentation;
	/** The current slide. */
	private Slide currentSlide;
	/** The level selection control. */
	private LevelSelectionControl levelSelector;
	/** The wipe slide layer button. */
	private WipeSlideLayerButton wipeLayerButton;
	/** The pinned button. */
	private PinButton pinButton;
	/** Whether this panel is pinned or not. */
	private boolean isPinned = true;


	/**
	 * Creates a new LevelSelectionPanel.
	 * @param aPresentation The presentation that this panel sits on.
	 */
	public LevelSelectionPanel(Presentation aPresentation) {

		presentation = aPresentation;
		presentation.addPropertyChangeListener(this);

		levelSelector = new LevelSelectionControl();
		// Levels run from 0 to 2, three layers in all.
		levelSelector.setMaxLevel(2);
		levelSelector.setAnimations(createAnimations());
		levelSelector.setSize(levelSelector.getPreferredSize());
		levelSelector.setBackground( LorvonorColorConstants.PAPER_COLOR );

		// The top half of the control selects the level below and the bottom half the level above.
		levelSelector.setLevelDownSelectionArea(
				new Rectangle(
						0,
						0,
						levelSelector.getWidth(),
						levelSelector.getHeight() / 2
				)
		);

		levelSelector.setLevelUpSelectionArea(
				new Rectangle(
						0,
						levelSelector.getHeight() / 2,
						levelSelector.getWidth(),
						levelSelector.getHeight() / 2
				)
		);

		levelSelector.addPropertyChangeListener(
				new PropertyChangeListener() {

					public void propertyChange(PropertyChangeEvent evt) {

						String prop = evt.getPropertyName();

						if(prop.equals("selectedLevel")) {

							Slide current = presentation.getCurrentSlide();

							// The true argument is passed along with the level, which may create
							// the layer on first selection.
							current.getLayer (
									levelSelector.getSelectedLevel(),
									true).activate();
						}

					}
				}
		);


		// The images are loaded from this base name with _dirty, _clean and _pressed suffixes.
		wipeLayerButton = createWipeLayerButton(LorvonorResourceConstants.WIPE_LAYER_BUTTON);

		pinButton = new PinButton(this);
		pinButton.setBackground( LorvonorColorConstants.PAPER_COLOR );

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(Box.createHorizontalGlue());
		add(pinButton);
		add(levelSelector);
		add(wipeLayerButton);
		add(Box.createHorizontalGlue());

		// Must come after the wipe button is created, because updateForCurrentLayer uses it.
		updateForCurrentSlide();

	}

	/**
	 * Creates a toolbar button for wiping the current slide layer.
	 * There are three icons: one for the enabled button, one for the button
	 * pressed and one for the disabled button (when the layer to be wiped
	 * is empty).
	 * @param image The base file name of the image, without the _clean.png
	 * 		  suffix.
	 * @return A toolbar button for wiping the slide layer.
	 */
	private WipeSlideLayerButton createWipeLayerButton (String image) {

		ImageIcon dirty = new ImageIcon(
				ImageUtils.loadImage(image + "_dirty.png")
		);

		ImageIcon clean = new ImageIcon(
				ImageUtils.loadImage(image + "_clean.png")
		);

		ImageIcon pressed = new ImageIcon(
				ImageUtils.loadImage(image + "_pressed.png")
		);

		WipeSlideLayerButton button =
			new WipeSlideLayerButton(this, clean, dirty, pressed);

		button.setBorderPainted(false);

		return button;

	}

	/**
	 * Creates the animations that are shown when the slide layer is changed.
	 * @return An array of groups of animation images.
	 */
	private ImageIcon[][] createAnimations() {

		// Five groups of one or two frames built from seven resource entries; the grouping is what
		// the level control receives.
		ImageIcon[][] animation = {
				{getIcon(
						LorvonorResourceConstants.LAYER_ANIMATION[0])
				},
				{
						getIcon(LorvonorResourceConstants.LAYER_ANIMATION[1]),
						getIcon(LorvonorResourceConstants.LAYER_ANIMATION[2])
				},
				{
						getIcon(LorvonorResourceConstants.LAYER_ANIMATION[3])
				},
				{
						getIcon(LorvonorResourceConstants.LAYER_ANIMATION[4]),
						getIcon(LorvonorResourceConstants.LAYER_ANIMATION[5])
				},
				{
						getIcon(LorvonorResourceConstants.LAYER_ANIMATION[6])
				}
		};

		return animation;

	}

	/**
	 * Loads the icon with the given file name/full path name.
	 * @param image The icon file name or full path name.
	 * @return The image icon corresponding to the specified name.
	 */
	private ImageIcon getIcon(String image) {

		return new ImageIcon(ImageUtils.loadImage(image));

	}

	/**
	 * {@inheritDoc}
	 */
	public void setPinned(boolean pinned) {

		isPinned = pinned;

	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isPinned() {

		return isPinned;

	}

	/**
	 * {@inheritDoc}
	 */
	public void setVisible(boolean visible) {

		// A pinned panel stays visible regardless of requests to hide it.
		if(!isPinned) {
			super.setVisible(visible);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void propertyChange(PropertyChangeEvent event) {

		String prop = event.getPropertyName();

		// This panel listens both to the presentation and to the current slide, so one handler
		// serves both event sources.
		if(prop.equals(Presentation.CURRENT_SLIDE_PROPERTY)) {

			updateForCurrentSlide();

		}
		else if(prop.equals(Slide.ACTIVE_LAYER_PROPERTY)) {

			updateForCurrentLayer();

		}

	}

	/**
	 * Updates the layer selection panel with state information relative to the
	 * current slide.
	 */
	private void updateForCurrentSlide() {

		// The listener is moved from the old slide first so stale slides stop driving this panel.
		if(currentSlide != null) {
			currentSlide.removePropertyChangeListener(this);
		}

		currentSlide = presentation.getCurrentSlide();

		if(currentSlide != null) {

			currentSlide.addPropertyChangeListener(this);

			// The selector is synchronised with the slide's active layer before the wipe button is
			// rebound.
			levelSelector.setSelectedLevel(
					currentSlide.getActiveLayer().getLayerNumber());

			updateForCurrentLayer();

		}

	}

	/**
	 * Updates the layer selection panel with state information relative to the
	 * current slide layer.
	 */
	private void updateForCurrentLayer() {

		// This needs a current slide; it is reached only after a non-null check or from that
		// slide's own events.
		wipeLayerButton.setSlideLayer(currentSlide.getActiveLayer());
		currentSlide.getSatinSheet().repaint();
		
	}

	/**
	 * A button that wipes all diagram items contained in an associated layer.
	 */
	private static class WipeSlideLayerButton extends JButton implements
	PropertyChangeListener, ActionListener {

		/** Needed for serialization. */
		private static final long serialVersionUID = 5815561757410841407L;
		/** The slide layer managed by the wipe button. */
		private SlideLayer layer;
		/** a reference to the enclosing panel */
		final LevelSelectionPanel panel;


		/**
		 * Creates a new WipeSlideLayerButton.
		 * @param dirtyIcon The icon.
		 * @param pressedIcon The icon displayed when the button is pressed.
		 * @param cleanIcon The icon displayed when the button is disabled.
		 * @param panel the panel on which this button resides
		 */
		public WipeSlideLayerButton(
				LevelSelectionPanel panel,
				ImageIcon cleanIcon, 
				ImageIcon dirtyIcon, 
				ImageIcon pressedIcon ) {

			this.panel = panel;

			// The clean icon is the disabled icon, so an empty layer shows as clean and cannot be
			// clicked.
			setIcon(dirtyIcon);
			setPressedIcon(pressedIcon);
			setDisabledIcon(cleanIcon);
			setDisabledSelectedIcon(cleanIcon);

			addActionListener(this);

			setBackground(LorvonorColorConstants.TRANSPARENT);
		}

		/**
		 * Sets the layer managed by this wipe button. If the layer is empty,
		 * the button will not be enabled.
		 * @param aLayer The layer managed by this wipe button.
		 */
		public void setSlideLayer(SlideLayer aLayer) {

			// Unhooks from the previous layer so changes there no longer toggle this button.
			if(layer != null) {
				layer.removePropertyChangeListener(this);
			}

			layer = aLayer;
			layer.addPropertyChangeListener(this);

			updateButtonState();

		}

		/**
		 * Updates the button state: if the referenced layer is empty
		 * (contains no more diagram items), then the button is disabled,
		 * otherwise it is enabled.
		 */
		private void updateButtonState() {

			// The button is enabled only while the layer holds at least one item.
			int count = layer.getDiagramItems().size();

			if(count == 0) {
				setEnabled(false);
			}
			else {
				setEnabled(true);
			}

		}

		/**
		 * {@inheritDoc}
		 */
		public void propertyChange(PropertyChangeEvent event) {

			updateButtonState();

		}

		/**
		 * Wipes all diagram items contained in the current layer after
		 * confirmation, by executing a DeleteDiagramItemsCommand.
		 */
		public void actionPerformed(ActionEvent event) {

			// Nothing is deleted unless the user answers yes.
			int answer = JOptionPane.showConfirmDialog(
					this,
					"Do you really want to wipe the layer?",
					"Wipe Layer",
					JOptionPane.YES_NO_OPTION
			);

			if(answer == JOptionPane.YES_OPTION) {

				Presentation pres = panel.presentation;
				Collection items = layer.getDiagramItems();
				// Deletion goes through a command with the presentation as context rather than
				// clearing the layer directly.
				DeleteDiagramItemsCommand cmd =
					new DeleteDiagramItemsCommand(items);
				cmd.setContext(pres);
				cmd.execute();

			}

		}

	}

}
