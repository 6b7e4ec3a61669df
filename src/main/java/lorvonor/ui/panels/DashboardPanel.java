/*
 * Builds a fixed-height strip of editor controls and connects each control to the presentation's
 * editor or to the current slide's sheet. The constructor creates the controls that are always
 * shown and routes their property events to editor setters. It then hands them to a layout that
 * places them at fixed pixel offsets from the panel's left and right edges. Editor changes flow
 * back the other way: colour changes restyle the line width preview, and mode changes run
 * updateView, which creates, places, adds or removes the diagram and text controls. Pinning only
 * decides whether setVisible calls take effect.
 */
package lorvonor.ui.panels;

import lorvonor.commons.LorvonorColorConstants;
import lorvonor.editor.Editor;
import lorvonor.editor.EditorMode;
import lorvonor.editor.modes.DiagramEditorMode;
import lorvonor.editor.modes.TextEditorMode;
import lorvonor.presentations.Presentation;
import lorvonor.ui.controls.ColorChooserControl;
import lorvonor.ui.controls.DiagramTypeSelectionControl;
import lorvonor.ui.controls.EditorSelectionControl;
import lorvonor.ui.controls.LineWidthControl;
import lorvonor.ui.controls.PinButton;
import lorvonor.ui.controls.Pinnable;
import lorvonor.ui.controls.ScrollControl;
import lorvonor.ui.controls.TextBigLettersControl;
import lorvonor.ui.controls.TextNumbersControl;
import lorvonor.ui.controls.TextPunctuationsControl;
import lorvonor.ui.controls.TextSmallLettersControl;

import edu.berkeley.guir.lib.satin.Sheet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * A human editor control dashboard panel that groups a number of editor controls.
 */
public class DashboardPanel extends JComponent implements Pinnable{

	/** Needed for serialization. */
	private static final long serialVersionUID = -3346299228443069095L;
	/** The height of the human editor dashboard. */
	public static final int DASHBOARD_HEIGHT = 200; 

	// Dashboard components:
	/** The line width control */
	private LineWidthControl lineWidthControl;
	/** The scroll control */
	private ScrollControl scrollControl;
	/** The color selector control */
	private ColorChooserControl colorChooser;
	/** The editor selection control */
	private EditorSelectionControl editorSelector;
	/** The diagram type selection control */
	private DiagramTypeSelectionControl diagramSelector;
	/** The text small letters control */
	private TextSmallLettersControl smallLettersControl;
	/** The text big letters control */
	private TextBigLettersControl bigLettersControl;
	/** The text numbers control */
	private TextNumbersControl numbersControl;
	/** The text punctuation control */
	private TextPunctuationsControl punctuationsControl;
	/** The pin button */
	private PinButton pin;

	/** whether this panel is pinned to the canvas */
	private boolean isPinned = true;

	/** for user action control of the presentation*/
	Presentation presentation;

	private JFrame frame;

	/**
	 * Creates a new dashboard panel component.
	 * @param aFrame the parent JFrame.
	 * @param aPres for user action control of the presentation
	 */
	public DashboardPanel(JFrame aFrame, Presentation aPres) {

		frame = aFrame;
		// Assigned before any listener is registered, because every listener below reads this
		// field.
		presentation = aPres;

		//add a PropertyChangeListener to catch changes to the editor (not the slide)
		presentation.getEditor().addPropertyChangeListener(
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						String prop = event.getPropertyName();
						if(prop.equals(Editor.CURRENT_FOREGROUND_COLOR_PROPERTY)) {
							// Keeps the line width preview in the editor's colours, so a colour
							// set somewhere other than the chooser shows here too.
							lineWidthControl.setForeground(presentation.getEditor().getCurrentForegroundColor());
						}
						else if(prop.equals(Editor.CURRENT_BACKGROUND_COLOR_PROPERTY)) {
							lineWidthControl.setBackground(presentation.getEditor().getCurrentBackgroundColor());
						}
						else if(prop.equals(Editor.EDITOR_MODE)) {
							// A mode change can add or remove the diagram and text controls.
							updateView();
						}
					}
				}
		);		

		pin = new PinButton(this);
		pin.setBackground( LorvonorColorConstants.PAPER_COLOR );

		// Scroll button:
		scrollControl = new ScrollControl();
		scrollControl.setMaxScrollVectorLength(100);
		scrollControl.addPropertyChangeListener(
				new PropertyChangeListener() {

					public void propertyChange(PropertyChangeEvent event) {

						String prop = event.getPropertyName();
						if(prop.equals("doScroll")) {

							Point scrollVector = scrollControl.getScrollVector();
							// Negated so the sheet moves against the scroll vector: a vector of
							// (10, -5) gives a translation of (-10, 5).
							double deltaX = -(scrollVector.getX());
							double deltaY = -(scrollVector.getY());

							double percentage = 
								scrollControl.getScrollVectorLength() / scrollControl.getMaxScrollVectorLength();

							// Past the 0.8 threshold the step doubles, so the same vector then
							// gives a translation of (-20, 10).
							if(percentage > 0.8) {

								deltaX *= 2.0;
								deltaY *= 2.0;
							}	

							Sheet sheet = presentation.getCurrentSlide().getSatinSheet();
							// Copies the sheet's transform so the translation is not applied to
							// the sheet's own transform object before setTransform is called.
							AffineTransform tx = new AffineTransform(sheet.getTransformRef());
							// translate concatenates the offset before the existing transform, so
							// any scale already on the sheet also scales this step.
							tx.translate(deltaX, deltaY);
							sheet.setTransform(tx);

						}
					}
				}
		);
		// Double click with the first button resets the sheet transform
		scrollControl.addMouseListener(
				new MouseAdapter() {

					public void mouseClicked(MouseEvent evt) {

						// Only a double click counts: a count of 3 or a click with another button
						// leaves the transform alone.
						if(((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) && evt.getClickCount() == 2) {

							Sheet sheet = presentation.getCurrentSlide().getSatinSheet();
							// Resetting to the identity clears every scroll offset, together with
							// anything else that was in the sheet's transform.
							sheet.setTransform(new AffineTransform());

						}

					}
				}
		);

		// Color choosers:
		colorChooser = new ColorChooserControl();
		colorChooser.addPropertyChangeListener(
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						String prop = event.getPropertyName();
						// These names are plain strings and must match the property names that
						// ColorChooserControl fires.
						if(prop.equals("selectedForeground")) {
							presentation.
							getEditor().
							setCurrentForegroundColor(colorChooser.getSelectedForeground());
						}
						else if(prop.equals("selectedBackground")) {
							presentation.
							getEditor().
							setCurrentBackgroundColor(colorChooser.getSelectedBackground());
						}
					}
				}
		);

		// Line width control:
		lineWidthControl = new LineWidthControl();
		// Starts from the editor's current width so the control and the editor agree before any
		// user input.
		lineWidthControl.setSelectedLineWidth (
				presentation.getEditor().getCurrentLineWidth()
		);

		lineWidthControl.setMaxLineWidth(20);
		// Takes its colours from the chooser's initial selection; later changes arrive through the
		// editor listener above.
		lineWidthControl.setForeground(colorChooser.getSelectedForeground());
		lineWidthControl.setBackground(colorChooser.getSelectedBackground());
		lineWidthControl.addPropertyChangeListener(
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						String prop = evt.getPropertyName();
						if(prop.equals("selectedLineWidth")) {

							presentation.
							getEditor().
							setCurrentLineWidth(lineWidthControl.getSelectedLineWidth());
						}
					}
				}
		);

		// Editor selector:
		editorSelector = new EditorSelectionControl(presentation);

		// DashboardLayout ignores add and remove notifications, so every position comes from
		// layoutContainer and updateView.
		setLayout(new DashboardLayout());
		add(lineWidthControl);
		add(scrollControl);
		add(colorChooser);
		add(editorSelector);
		add(pin);

		// The editor may already be in a diagram or text mode, so the mode-dependent controls are
		// added once the layout has placed the controls they are placed by; the first resize may
		// come at width 0, before the frame has sized the docking pane.
		addComponentListener(
				new ComponentAdapter() {
					// Every resize reruns updateView. Each control is created only once, and
					// adding a component that is already in this container just re-adds it, so
					// repeated calls never duplicate a control.
					public void componentResized(ComponentEvent e) {
						if(getWidth() > 0)
							updateView();
					}
				}
		);

	}

	/**
	 * Shows or hides the mode-dependent controls. Their positions are derived from controls the
	 * layout has already placed, so this only gives sensible results after a layout pass.
	 */
	private void updateView() {
		EditorMode emode = presentation.getEditor().getEditorMode();
		EditorMode parent = emode.getParentMode();
		// Checking the parent mode keeps the diagram selector visible in modes nested under a
		// diagram mode. When there is no parent, instanceof is simply false.
		if(emode instanceof DiagramEditorMode || parent instanceof DiagramEditorMode) {
			// Built once and bound to whichever diagram mode was active first; later diagram modes
			// reuse that instance.
			if(diagramSelector == null) {
				if(emode instanceof DiagramEditorMode) {
					diagramSelector = new DiagramTypeSelectionControl(emode, presentation);
				} else if(parent instanceof DiagramEditorMode) {
					diagramSelector = new DiagramTypeSelectionControl(parent, presentation);
				}
				// Placed to the right of the scroll control. With a 200-wide editor selector and a
				// 100-wide scroll control, that is x = 300.
				diagramSelector.setLocation(editorSelector.getWidth()+scrollControl.getWidth(),0);
				diagramSelector.setSize(DASHBOARD_HEIGHT, DASHBOARD_HEIGHT);
			}
			add(diagramSelector);
		} else {
			if(diagramSelector != null)
				remove(diagramSelector);
		}

		if(emode instanceof TextEditorMode) {
			if(numbersControl == null) {
				// The cast holds because this branch runs only in a text mode; like the diagram
				// selector, each text control stays bound to the first text mode it saw.
				numbersControl = new TextNumbersControl((TextEditorMode)emode);
				numbersControl.setSize(100,100);
				// Forms a 2×2 grid to the left of the line width control. At a panel width of
				// 1000, the line width control sits at x 700, numbers at (575, 0), punctuation at
				// (575, 100), small letters at (475, 0) and big letters at (475, 100).
				numbersControl.setLocation(lineWidthControl.getX()-125, 0);
			} 
			add(numbersControl);
			if(punctuationsControl == null) {
				punctuationsControl = new TextPunctuationsControl((TextEditorMode)emode);
				punctuationsControl.setSize(100,100);
				punctuationsControl.setLocation(numbersControl.getX(),numbersControl.getY()+ numbersControl.getHeight());
			}
			add(punctuationsControl);
			if(smallLettersControl == null) {
				smallLettersControl = new TextSmallLettersControl((TextEditorMode)emode);
				smallLettersControl.setSize(100,100);
				smallLettersControl.setLocation(numbersControl.getX()-smallLettersControl.getWidth(), 0);
			}
			add(smallLettersControl);
			if(bigLettersControl == null) {
				bigLettersControl = new TextBigLettersControl((TextEditorMode)emode);
				bigLettersControl.setSize(100,100);
				bigLettersControl.setLocation(smallLettersControl.getX(),smallLettersControl.getY()+smallLettersControl.getHeight());
			}
			add(bigLettersControl);
		} else {
			if(smallLettersControl != null)
				remove(smallLettersControl);
			if(bigLettersControl != null)
				remove(bigLettersControl);
			if(numbersControl != null)
				remove(numbersControl);
			if(punctuationsControl != null)
				remove(punctuationsControl);
		}

		// Components were added or removed outside a normal layout pass, so the panel is
		// revalidated and repainted explicitly.
		revalidate();
		repaint();
	}

	public void setPinned(boolean pinned) {
		isPinned = pinned;
	}

	public boolean isPinned() {
		return isPinned;
	}

	/**
	 * While pinned, hide and show requests are ignored, so the docking pane's setVisible(false)
	 * leaves a pinned dashboard on screen.
	 */
	public void setVisible(boolean visible) {
		if(!isPinned)
			super.setVisible(visible);
	}

	/**
	 * Positions only the five fixed controls. The mode-dependent controls keep the bounds that
	 * updateView gave them, because this layout never touches them.
	 */
	private class DashboardLayout implements LayoutManager {

		DashboardLayout() {}

		public void addLayoutComponent(String name, Component comp) {}

		public void removeLayoutComponent(Component comp) {}

		/**
		 * Keeps whatever width the container already has and fixes the height at 200.
		 */
		public Dimension preferredLayoutSize(Container container) {

			return new Dimension(container.getWidth(), DashboardPanel.DASHBOARD_HEIGHT);

		}

		public Dimension minimumLayoutSize(Container container) {

			return preferredLayoutSize(container);

		}

		/**
		 * At a dashboard width of 1000, this places the editor selector at (0, 0) and the colour
		 * chooser at (800, 0), both 200 square, the scroll control at (200, 0) and the line width
		 * control at (700, 0), both 100 square.
		 */
		public void layoutContainer(Container dashboard) {			

			PinButton pin = DashboardPanel.this.pin;

			LineWidthControl lineWidth = DashboardPanel.this.lineWidthControl;
			ScrollControl scrollControl = DashboardPanel.this.scrollControl;
			ColorChooserControl colorChooser = DashboardPanel.this.colorChooser;
			EditorSelectionControl editorSelector = DashboardPanel.this.editorSelector;

			editorSelector.setLocation ( 0, 0 );
			editorSelector.setSize ( 
					DASHBOARD_HEIGHT, 
					DASHBOARD_HEIGHT 
			);

			colorChooser.setLocation ( 
					dashboard.getWidth() - DASHBOARD_HEIGHT, 
					0
			);
			colorChooser.setSize ( 
					DASHBOARD_HEIGHT, 
					DASHBOARD_HEIGHT 
			);			

			scrollControl.setLocation ( editorSelector.getWidth(), 0 );
			scrollControl.setSize ( 100, 100 );
			lineWidth.setLocation (colorChooser.getX() - 100, 0);
			lineWidth.setSize (100, 100);

			// Centres the pin below the scroll control. A pin 20 wide lands at x = 200 + 50 - 10 =
			// 240, y = 100.
			pin.setSize( pin.getPreferredSize() );
			pin.setLocation( 
					scrollControl.getX() + scrollControl.getWidth()/2 - pin.getWidth() / 2,
					scrollControl.getY() + scrollControl.getHeight()
			);
		}

	}
}
