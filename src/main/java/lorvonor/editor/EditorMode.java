package lorvonor.editor;

import lorvonor.editor.modes.DiagramSatinSheet;
import lorvonor.editor.shared.commands.DeleteDiagramItemsCommand;
import lorvonor.editor.shared.commands.InsertNewDiagramItemCommand;
import lorvonor.editor.shared.interpreters.RootGestureInterpreterDispatcher;
import lorvonor.editor.shared.interpreters.RootInkInterpreterDispatcher;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.presentations.Presentation;
import lorvonor.presentations.Slide;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Vector;

/**
 * An EditorMode handles the toolbar icons and cares about what type of 
 * editing is executed. There might be presentation editors, simple vector
 * based drawing editors and image editors. The type of editing currently used
 * is stored in the Editor class.
 */
public abstract class EditorMode extends Mode {
	/**
	 * Null for top level modes; only those enter the editor's registry.
	 */
	private EditorMode parentMode;
	protected EditorMode currentSubmode;
	protected EditorMode defaultSubmode;
	/**
	 * Keeps the interpreters following the presentation's current slide while this mode is
	 * installed; a slide change to null leaves no slide to install them in.
	 */
	private PropertyChangeListener interpreterInstaller = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			String prop = event.getPropertyName();
			if (prop.equals(Presentation.CURRENT_SLIDE_PROPERTY)) {
				// install interpreters in slide's sheet
				currentSlide = (Slide)event.getNewValue();
				if (currentSlide != null) {
					Sheet sheet = currentSlide.getSatinSheet();
					// New interpreters are created per slide change, unlike installMode, which
					// reuses the ones made in the constructor.
					sheet.setInkInterpreter(createInkInterpreter());
					sheet.setGestureInterpreter(createGestureInterpreter());
				}
			}
		}
	};

	private Presentation presentation;
	private Slide currentSlide;
	private Interpreter inkInterpreter;
	private Interpreter gestureInterpreter;
	
	public EditorMode(String aToolTip, String iconPrefix, EditorMode parent) {
		super(aToolTip, iconPrefix);
		// Called from the constructor, so subclass overrides run before subclass fields are
		// initialized and must not depend on them.
		inkInterpreter = this.createInkInterpreter();
		gestureInterpreter = this.createGestureInterpreter();

		parentMode = parent;
		// Registration happens last, after the parent is known, since the registry rejects modes
		// that have one.
		this.registerMode();
	}

	/**
	 * Do the registering of this mode. We have this method to allow special modes to do
	 * the registering in own sequence.
	 */ 
	protected void registerMode() {
		Editor.registerEditorMode(this);
	}

	public EditorMode getParentMode() {
		return parentMode;
	}
	
	/**
	 * Create / initialize submodes of this mode. Override if you need submodes in your mode. 
	 * Note, that you are responsible to declare every created submode as a member for later
	 * retrieval.
	 */
	protected void initEditorSubmodes() {
		return;
	}
	
	protected void setDefaultSubmode() {
		return;
	}
	
	public EditorMode getDefaultSubmode() {
		return defaultSubmode;
	}
	
	public EditorMode getCurrentEditorSubmode() {
		return currentSubmode;
	}

	public void setCurrentEditorSubmode (EditorMode mode) {
		currentSubmode = mode;
	}
	
	/**
	 * Adds the listener on every install; uninstall removes it, so installs and uninstalls should
	 * stay paired to avoid duplicate listeners.
	 */
	public void installMode(Presentation aPresentation) {
		presentation = aPresentation;
		presentation.addPropertyChangeListener(interpreterInstaller);
		currentSlide = presentation.getCurrentSlide();
		if (currentSlide != null) {
			// The cast assumes every slide sheet is a DiagramSatinSheet and the interpreters are
			// the root dispatchers; other types fail with ClassCastException.
			DiagramSatinSheet sheet = (DiagramSatinSheet)currentSlide.getSatinSheet();
			
			Interpreter []inkInterpreters = sheet.getInkInterpreters();
			if (
					inkInterpreters != null &&
					inkInterpreters.length > 0
			) {
				// Interpreters already on the sheet are merged into this mode's dispatcher, so
				// repeated installs can add the same interpreter again.
				for (int i = 0; i < inkInterpreters.length; i++) {
					((RootInkInterpreterDispatcher)inkInterpreter).add(inkInterpreters[i]);
				}
			}
			sheet.setInkInterpreter(inkInterpreter);
			
			Interpreter []gestureInterpreters = sheet.getGestureInterpreters();
			if (
					gestureInterpreters != null &&
					gestureInterpreters.length > 0
			) {
				for (int i = 0; i < gestureInterpreters.length; i++) {
					((RootGestureInterpreterDispatcher)gestureInterpreter).add(gestureInterpreters[i]);
				}
			}
			sheet.setGestureInterpreter(gestureInterpreter);
		}
	}

	/**
	 * Leaves presentation and the sheet's interpreters in place; only slide change tracking stops.
	 */
	public void uninstallMode() {
		if (presentation != null) {
			presentation.removePropertyChangeListener(interpreterInstaller);
		}
	}

	public Presentation getPresentation() {
		return presentation;
	}

	/**
	 * Fails before the first install, because presentation is still null.
	 */
	public Editor getEditor() {
		return presentation.getEditor();
	}


	public Slide getCurrentSlide() {
		return currentSlide;
	}

    /**
     * Override to return the ink interpreter you want to be able to
     * paint on your canvas.
     */
    public abstract Interpreter createInkInterpreter();
    
    /**
     * Override to return the gesture interpreter you want to be able to
     * edit shapes on your canvas.
     */
    public abstract Interpreter createGestureInterpreter();


	public void insertDiagramItem(DiagramItem ditem) {
		// Inserts into the active layer of the current slide, which must not be null.
		InsertNewDiagramItemCommand cmd = new InsertNewDiagramItemCommand(this.getCurrentSlide().getActiveLayer(), ditem);

		cmd.setContext(getPresentation());
		cmd.execute();
	}

	/**
	 * Wraps one item so single and multiple deletes share one command path.
	 */
	public void deleteDiagramItem(DiagramItem item) {
		Collection items = new Vector();
		items.add(item);
		this.deleteDiagramItems(items);
	}
	
	public void deleteDiagramItems(Collection items) {
		DeleteDiagramItemsCommand cmd = new DeleteDiagramItemsCommand(items);

		cmd.setContext(getPresentation());
		cmd.execute();
	}

}
