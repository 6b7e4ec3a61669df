package lorvonor.editor.modes;

import lorvonor.editor.Editor;
import lorvonor.editor.shared.interpreters.EditGestureInterpreter;
import lorvonor.editor.shared.interpreters.MoveSelectedInterpreter;
import lorvonor.editor.shared.interpreters.ResizeRotateSelectedInterpreter;
import lorvonor.editor.shared.interpreters.SelectionGestureInterpreter;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;
import edu.berkeley.guir.lib.satin.widgets.PieMenu;

import java.awt.Color;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A class that is responsible to handle the drawing process for the editor sheet. This sheet will have the capability of drawing both
 * TimedStrokes and normal Strokes.
 */
public class DiagramSatinSheet extends Sheet {

	private static final long serialVersionUID = 1320503938690670744L;
	/**
	 * A reference to a pop-up menu
	 */
	PopupMenu menu;

	private Editor editor;

	private Interpreter[] inkInterpreters;    //!< an array that keeps the reference to the ink interpreters of the sheet

	private Interpreter[] gestureInterpreters;    //!< an array the keeps the reference to the gesture interpreters of the sheet

	private SelectionGestureInterpreter selectionInterpreter;    //!< a reference to the selection gesture interpreter

	private MoveSelectedInterpreter moveInterpreter;          //!< a reference to the move selected interpreter

	private ResizeRotateSelectedInterpreter rrInterpreter;    //!< a reference to the resize and rotate selected interpreter

	private EditGestureInterpreter editInterpreter;            //!< reference to the Edit interpreter

	/**
	 * main constructor of the class that creates and initializes all the basic operations of the sheet
	 */
	public DiagramSatinSheet(Editor editor) {
		// Sheet for drawing TimedStrokes and plain Strokes, with a pie menu and gesture
		// interpreters acting on the selection.
		setAutoScroll(false);
		// set some properties of the pie menu
		PieMenu.setDefaultFillColor(new Color(190, 190, 190, 235));
		PieMenu.setDefaultSelectedColor(new Color(130, 130, 130, 235));
		// create the pie menu itself
		setupPieMenu();
		// set the reference to the editor
		this.editor = editor;
		// initialize the ink interpreters
		initInkInterpreters();
		// initialize the gesture interpreters
		initGestureInterpreters();

	}

	private void initInkInterpreters() {
		// For now do not implement any ink interpreters
		inkInterpreters = null;
	}

	/**
	 * returns the reference to the current ink interpreters of the sheet
	 *
	 * @return a reference to the current ink interpreters
	 */
	public Interpreter[] getInkInterpreters() {
		// May return null, since no ink interpreters are set up.
		return inkInterpreters;
	}

	private void initGestureInterpreters() {
		// The selection interpreter is created first because the three interpreters after it are
		// built on it; the slot order is the order of the array.
		gestureInterpreters = new Interpreter[4];

		selectionInterpreter = new SelectionGestureInterpreter(this, editor);
		gestureInterpreters[0] = selectionInterpreter;

		// The resize and rotate, move and edit interpreters all act on the selection held by this
		// one selection interpreter.
		rrInterpreter = new ResizeRotateSelectedInterpreter(selectionInterpreter);
		gestureInterpreters[1] = rrInterpreter;

		moveInterpreter = new MoveSelectedInterpreter(selectionInterpreter);
		gestureInterpreters[2] = moveInterpreter;

		editInterpreter = new EditGestureInterpreter(selectionInterpreter);
		gestureInterpreters[3] = editInterpreter;
	}

	/**
	 * Returns the reference to the current gesture interpreters of the sheet
	 *
	 * @return a reference to the current gesture interpreters
	 */
	public Interpreter[] getGestureInterpreters() {
		return gestureInterpreters;
	}

	/**
	 * Creates the pie menu and defines the first level menu items and implementation of their actions
	 */
	private void setupPieMenu() {
		// create the other sub levels of the pie menu
		PieMenu pieMain = new PieMenu();
		PieMenu pieEdit = new PieMenu("Edit");
		PieMenu pieModify = new PieMenu("Modify");

		// Main pie level items, the second level will be created separately
		pieMain.add("Group").addActionListener(new GroupListener());
		pieMain.add("Ungroup").addActionListener(new UngroupListener());
		pieMain.add(pieEdit);

		//If edit is selected then the following items will appear
		pieEdit.add("Cut").addActionListener(new CutListener());
		pieEdit.add("Copy").addActionListener(new CopyListener());
		pieEdit.add("Paste").addActionListener(new PasteListener());
		pieEdit.add("Delete").addActionListener(new DeleteListener());
		//The following pie menu level is for Modify pie menu item
		pieMain.add(pieModify);
		pieModify.add("Style").addActionListener(new StyleListener());
		pieModify.add("Solid Line").addActionListener(new SolidLineListener());
		pieModify.add("Dashed Line").addActionListener(new DashedLineListener());
		//Draw and fill color menu items
		pieModify.add("Fill Color").addActionListener(new FillColorListener());
		pieModify.add("Draw Color").addActionListener(new DrawColorListener());
		// line size item
		pieModify.add("Line Width").addActionListener(new LineWidthListener());

		// Add the pie menu to the diagram satin sheet
		pieMain.addPieMenuTo(this);

		// draw the initial line from the center of the pie menu to the north position
		pieMain.setLineNorth(true);

		// set tap and hold function to be on all the time. This way the menu will appear whenever the tap and hold operation is performed
		PieMenu.setAllTapHoldOpen();
	}

	/**
	 * inner class for Paste pie menu item.
	 */
	class PasteListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			// Every menu listener hands its work to selectionInterpreter, which is null until the
			// constructor's gesture setup has run.
			selectionInterpreter.paste();
		}

	}

	/**
	 * inner class for copy pie menu item.
	 */
	class CopyListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.copySelected();
		}

	}

	/**
	 * inner class for cut pie menu item.
	 */
	class CutListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.cutSelected();
		}

	}

	/**
	 * inner class for delete pie menu item.
	 */
	class DeleteListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.deleteSelected();
		}

	}

	/**
	 * Inner class for Group pie menu item.
	 */
	class GroupListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.groupSelected();
		}

	}

	/**
	 * Inner class for Ungroup pie menu item.
	 */
	class UngroupListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.ungroupSelected();
		}

	}

	/**
	 * Inner class for solid line pie menu item.
	 */
	class SolidLineListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.makeSelectedSolid();
		}

	}


	/**
	 * Inner class for style pie menu item.
	 */
	class StyleListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.styleSelected();
		}

	}


	/**
	 * Inner class for dashed line pie menu item.
	 */
	class DashedLineListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.makeSelectedDashed();
		}

	}


	/**
	 * Inner class for fill color pie menu item.
	 */
	class FillColorListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.fillSelected();
		}

	}


	/**
	 * Inner class for draw color pie menu item.
	 */
	class DrawColorListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {

			selectionInterpreter.colorSelected();
		}

	}


	/**
	 * Inner class of the pie menu item for line Width.
	 */
	class LineWidthListener implements ActionListener {
		/**
		 * Updates the line width of the selected items
		 *
		 * @param evt the action event of the selected pie menu item
		 */
		public void actionPerformed(ActionEvent evt) {
			selectionInterpreter.updateLineWidthOfSelected();
		}

	}

}
