/*
 * Keeps the per-presentation editing state: foreground and background colour, line width and the
 * active EditorMode. Each setter fires a property change. A static registry shared by all
 * instances collects top-level modes; each mode adds itself when constructed. getCurrentStyle
 * turns the current settings into a new Style.
 */
package lorvonor.editor;

import lorvonor.editor.modes.DiagramEditorMode;
import lorvonor.editor.modes.FreeDrawEditorMode;
import lorvonor.editor.modes.TextEditorMode;
import lorvonor.presentations.Presentation;
import lorvonor.util.AbstractPropertyChangeSource;

import edu.berkeley.guir.lib.satin.objects.Style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Vector;

/**
 * This class handles several editor part's of the GUI. It stores
 * the curently selected foreground / background color as well as
 * the linewidth. In addition, the current editor mode is stored here.
 */
public class Editor extends AbstractPropertyChangeSource {
	
	public static final String CURRENT_FOREGROUND_COLOR_PROPERTY = "currentForegroundColor";
	public static final String CURRENT_BACKGROUND_COLOR_PROPERTY = "currentBackgroundColor";
	public static final String CURRENT_LINE_WIDTH_PROPERTY = "currentLineWidth";
	public static final String EDITOR_MODE = "editorMode";
	
	/**
	 * Shared by every Editor instance and filled by registerEditorMode.
	 */
	private static Vector availableModes = new Vector();
	private static EditorMode defaultEditorMode;

	/**
	 * contains uses Mode.equals, which compares classes, so a second instance of an already
	 * registered mode class is ignored. Modes with a parent (submodes) are never listed.
	 */
	public static void registerEditorMode(EditorMode aMode) {
		if (availableModes.contains(aMode))
			return;
		if (aMode.getParentMode() != null)
			return;
		availableModes.add(aMode);
	}

	public static void setDefaultEditorMode(EditorMode aMode) {
		defaultEditorMode = aMode;
	}

	public static EditorMode getDefaultEditorMode() {
		return defaultEditorMode;
	}

	public static EditorMode[] getAvailableEditorModes() {
		EditorMode[] result = new EditorMode[availableModes.size()];
		availableModes.copyInto(result);
		return result;
	}

	private Presentation presentation;
	
	private Color foregroundColor;
	private Color backgroundColor;
	
	private int lineWidth;
	
	private EditorMode mode;
	
	/**
	 * The modes are constructed on every Editor creation. Because equality is by class, later
	 * Editors add no duplicates to the registry.
	 */
	public Editor(Presentation aPres) {
		// create all Editor Modes; each one registers itself
		new DiagramEditorMode();
		new FreeDrawEditorMode();
		new TextEditorMode();
		
		foregroundColor = Color.BLACK;
		backgroundColor = Color.WHITE;
		lineWidth = 4;
		presentation = aPres;
		// If no default was ever set this passes null; setEditorMode then installs nothing and
		// still fires the event.
		setEditorMode(getDefaultEditorMode());
	}

	public Presentation getPresentation() {
		return presentation;
	}
	
	public EditorMode getEditorMode() {
		return mode;
	}
	
	/**
	 * The old mode is uninstalled before the new one is installed. If the chosen mode has a
	 * selected submode, the submode is what gets installed, stored and reported.
	 */
	public void setEditorMode(EditorMode aMode) {
		EditorMode old = mode;
		mode = aMode;
		if (old != null)
			old.uninstallMode();
		if (mode != null) {
			// check if there is a selected submode
			EditorMode submode = mode.getCurrentEditorSubmode();
			if (submode != null) {
				mode = submode;
			}
			// install mode
			mode.installMode(presentation);
		}
		firePropertyChange(EDITOR_MODE, old, mode);
	}

	public Color getCurrentForegroundColor() {
		return foregroundColor;
	}

	public void setCurrentForegroundColor(Color aColor) {
		Color old = foregroundColor;
		foregroundColor = aColor;
		firePropertyChange(CURRENT_FOREGROUND_COLOR_PROPERTY, old, foregroundColor);
	}

	public Color getCurrentBackgroundColor() {
		return backgroundColor;
	}

	public void setCurrentBackgroundColor(Color aColor) {
		Color old = backgroundColor;
		backgroundColor = aColor;
		firePropertyChange(CURRENT_BACKGROUND_COLOR_PROPERTY, old, backgroundColor);
	}


	public int getCurrentLineWidth() {
		return lineWidth;
	}
	
	public void setCurrentLineWidth(int aWidth) {
		int old = lineWidth;
		lineWidth = aWidth;
		// The ints are passed as Integer objects.
		firePropertyChange(CURRENT_LINE_WIDTH_PROPERTY, new Integer(old), new Integer(lineWidth) );

	}
	
	/**
	 * Creates a style according to the style made by the selection.
	 */
	public Style getCurrentStyle(){
		// A new Style is built on each call. Foreground sets both font and line colour, and
		// background sets the fill. For example, width 4 gives a BasicStroke of width 4.0.
		Style style = new Style();
		
		style.setFontColor(foregroundColor);
		style.setDrawColor(foregroundColor);
		style.setDrawStroke(new BasicStroke(lineWidth));
		style.setFillColor(backgroundColor);
		
		return style;
	}
}
