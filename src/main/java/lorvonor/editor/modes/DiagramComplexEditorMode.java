package lorvonor.editor.modes;

import lorvonor.commons.LorvonorResourceConstants;
import lorvonor.editor.EditorMode;
import lorvonor.editor.shared.interpreters.ComplexShapesGestureInterpreter;
import lorvonor.editor.shared.interpreters.ComplexShapesInkInterpreter;
import lorvonor.editor.shared.interpreters.RootGestureInterpreterDispatcher;
import lorvonor.editor.shared.interpreters.RootInkInterpreterDispatcher;
import lorvonor.editor.shared.items.DiagramItem;
import lorvonor.editor.shared.items.LineItem;
import lorvonor.editor.shared.items.ShapeFactory;
import lorvonor.presentations.Presentation;

import edu.berkeley.guir.lib.satin.SatinConstants;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collects strokes until handleShape is called, then joins their lines into one open path, a
 * closed path or a recognised quadrilateral.
 */
public class DiagramComplexEditorMode extends EditorMode implements SatinConstants {
	/**
	 * An array list that holds the incoming strokes
	 */
	private ArrayList tstrokes = new ArrayList();
	/**
	 * a previous line
	 */
	private LineItem previousLine;
	/**
	 * the current line to work on
	 */
	private LineItem currentLine;
	/**
	 * a reference to the previous timed stroke
	 */
	private TimedStroke previousStroke;
	/**
	 * a reference to the current timed stroke
	 */
	private TimedStroke currentStroke;

	/**
	 * An array list that holds the segments derived from each incoming stroke
	 */
	private ArrayList lines = new ArrayList();
	/**
	 * An array list that holds the final segments of the diagram shape
	 */
	private ArrayList newLines = new ArrayList();
	/**
	 * A boolean variable to check the status of the shape handling. If shape
	 * handling is in process it will be true, otherwise false
	 */
	private boolean inProcess = false;     //!< the status of the shape handling

	/**
	 * Basic constructor for the editor mode and passes specific values to the
	 * super class
	 *
	 * @param parent the parent editor mode
	 */
	public DiagramComplexEditorMode(EditorMode parent) {
		super("Complex shapes mode", LorvonorResourceConstants.DIAGRAM_EDITOR_COMPLEX_MODE_ICON, parent);
	}

	/**
	 * Basic method that is responsible to re-initialize the variables that are used in the class
	 */
	public synchronized void init() {
		// tstrokes gets a new list while lines and newLines are cleared in place, so anything
		// still holding the old tstrokes list keeps its contents.
		tstrokes = new ArrayList();
		previousLine = null;
		currentLine = null;
		previousStroke = null;
		currentStroke = null;
		lines.clear();
		newLines.clear();
		inProcess = false;
	}

	/**
	 * A basic method that creates an ink interpreter for the editor
	 *
	 * @return the interpreter created
	 */
	public Interpreter createInkInterpreter() {
		RootInkInterpreterDispatcher dispatcher = new RootInkInterpreterDispatcher(this);
		dispatcher.add(new ComplexShapesInkInterpreter(this));
		return dispatcher;
	}

	/**
	 * A basic method that creates gesture interpreter for the editor.
	 *
	 * @return the interpreter created
	 */
	public Interpreter createGestureInterpreter() {
		RootGestureInterpreterDispatcher dispatcher = new RootGestureInterpreterDispatcher();
		dispatcher.add(new ComplexShapesGestureInterpreter(this));
		return dispatcher;
	}

	/**
	 * A basic implementation of getInProcess method that returns the current status of the inProcess variable
	 *
	 * @return a boolean variable that determines the status of the inProcess variable
	 */
	public boolean getInProcess() {
		return inProcess;
	}

	/**
	 * A basic method that is used to set the new value of the inProcess variable
	 *
	 * @param process the new value of the inProcess variable
	 */
	public void setInProcess(boolean process) {
		inProcess = process;
	}

	/**
	 * Implementation of the addTimedStroke method that is responsible to get the incoming strokes and creates line segments.
	 * It also add the incoming timedStroke to the tstrokes array list
	 *
	 * @param stroke the incoming timedStroke
	 */
	public synchronized void addTimedStroke(TimedStroke stroke) {
		Presentation pre = getPresentation();
		// Each stroke uses up one object id for its temporary line, before any shape is built.
		Integer currentLineID = pre.createObjectID();
		// Add the incoming strokes to the tstrokes array list
		tstrokes.add(stroke);

		// Create line using the incoming stroke and add it to a linear item
		LineItem line = ShapeFactory.createLine(currentLineID, stroke);
		// The temporary line is shown at once so the user sees the stroke; handleShape later
		// deletes these items and inserts the merged shape.
		insertDiagramItem(line);
		// Add the incoming line segment to the lines array list
		lines.add(line);
	}

	/**
	 * A method that reshapes two consecutive line segments to construct continuous geometrical shapes.
	 *
	 * @param line1 a reference of the previous line
	 * @param line2 a reference of the current line
	 * @return a boolean variable that determines whether reshape was successful or not
	 */
	private boolean mergeTwoStrokes(LineItem line1, LineItem line2) {

		// Get the intersection between the two consecutive strokes
		Point2D intersection = getStrokeIntersection(previousStroke, currentStroke);

		// Nothing is trimmed when the lines don't meet; the fields keep the untrimmed lines and
		// handleShape ignores the result.
		if (intersection == null) return false;

		Presentation pre = getPresentation();
		// Both ids are taken before either line is rebuilt, so two ids are used up per successful
		// merge.
		Integer previousID = pre.createObjectID();
		Integer currentID = pre.createObjectID();

		// Reshape the previous line
		double startDistance1 = intersection.distance(line1.getStartPoint2D());
		double endDistance1 = intersection.distance(line1.getEndPoint2D());
		// The end nearer the intersection is moved onto it. With the intersection at (10,0) and a
		// line from (0,0) to (12,0), the end (12,0) is nearer, giving (0,0)-(10,0).
		if (startDistance1 >= endDistance1) {
			// Distances come from the line1 parameter but the rebuild reads the previousLine
			// field; the two are the same line in every call made here.
			previousLine = ShapeFactory.createLine(previousID, previousLine.getStartPoint2D(), intersection, previousStroke);
		} else {
			previousLine = ShapeFactory.createLine(previousID, intersection, previousLine.getEndPoint2D(), previousStroke);
		}

		// Reshape the current line
		double startDistance2 = intersection.distance(line2.getStartPoint2D());
		double endDistance2 = intersection.distance(line2.getEndPoint2D());
		if (startDistance2 >= endDistance2) {
			currentLine = ShapeFactory.createLine(currentID, currentLine.getStartPoint2D(), intersection, currentStroke);
		} else {
			currentLine = ShapeFactory.createLine(currentID, intersection, currentLine.getEndPoint2D(), currentStroke);
		}
		return true;
	}

	/**
	 * Returns the intersection point of two timedStrokes
	 *
	 * @param s1 the first timedStroke
	 * @param s2 the second timedStroke
	 * @return a reference to the intersection point
	 */
	private Point2D getStrokeIntersection(TimedStroke s1, TimedStroke s2) {
		//get parameters of the first stroke
		double startX1 = s1.getStartPoint2D(12).getX();
		// Every endpoint lookup passes the same argument 12 to the satin stroke.
		double endX1 = s1.getEndPoint2D(12).getX();
		double startY1 = s1.getStartPoint2D(12).getY();
		double endY1 = s1.getEndPoint2D(12).getY();
		//re-organize coordinates
		double leftX1 = (startX1 >= endX1 ? endX1 : startX1);
		// Sorting the endpoints by x makes the result independent of drawing direction; y follows
		// its own x, so left is not always the lower point.
		double leftY1 = (startX1 >= endX1 ? endY1 : startY1);
		double rightX1 = (startX1 >= endX1 ? startX1 : endX1);
		double rightY1 = (startX1 >= endX1 ? startY1 : endY1);
		Point2D left1 = new Point2D.Double(leftX1, leftY1);
		Point2D right1 = new Point2D.Double(rightX1, rightY1);

		//get parameters of the second stroke
		double startX2 = s2.getStartPoint2D(12).getX();
		double endX2 = s2.getEndPoint2D(12).getX();
		double startY2 = s2.getStartPoint2D(12).getY();
		double endY2 = s2.getEndPoint2D(12).getY();
		//re-organize coordinates
		double leftX2 = (startX2 >= endX2 ? endX2 : startX2);
		double leftY2 = (startX2 >= endX2 ? endY2 : startY2);
		double rightX2 = (startX2 >= endX2 ? startX2 : endX2);
		double rightY2 = (startX2 >= endX2 ? startY2 : endY2);
		Point2D left2 = new Point2D.Double(leftX2, leftY2);
		Point2D right2 = new Point2D.Double(rightX2, rightY2);

		//return the intersection point
		return getIntersection(left1, right1, left2, right2);
	}


	/**
	 * Basic method that gets two LineItems and find their intersection point
	 *
	 * @param line1 the first LineItem
	 * @param line2 the second LineItem
	 * @return a reference to the intersection point
	 */
	private Point2D getLineIntersection(LineItem line1, LineItem line2) {
		return getIntersection(line1.getLeftPoint2D(), line1.getRightPoint2D(),
				line2.getLeftPoint2D(), line2.getRightPoint2D());

	}

	/**
	 * Method that computes the intersection point between two lines with two points each
	 *
	 * @param left1  the first point of the first line
	 * @param right1 the second point of the first line
	 * @param left2  the first point of the second line
	 * @param right2 the second point of the second line
	 * @return a reference to the intersection point
	 */
	private Point2D getIntersection(Point2D left1, Point2D right1, Point2D left2, Point2D right2) {
		//get the coordinates of the two lines
		double leftX1 = left1.getX();
		double leftY1 = left1.getY();
		double rightX1 = right1.getX();
		double rightY1 = right1.getY();
		double leftX2 = left2.getX();
		double leftY2 = left2.getY();
		double rightX2 = right2.getX();
		double rightY2 = right2.getY();
		// Compute the equations of the two lines
		double slope1, q1, slope2, q2;
		// The -1 defaults are returned only if no branch below sets the point, and none of the
		// combinations that get past the two null checks leaves them unset.
		double intersectionX = -1, intersectionY = -1;
		// A vertical segment has no finite slope, so Double.MAX_VALUE marks it and q1 is left as
		// an unused -1.
		if (leftX1 == rightX1) {
			slope1 = Double.MAX_VALUE;
			q1 = -1;
		} else {
			// Example: (0,0) and (4,2) give slope 0.5 and q 0. Against y = -x + 6 this yields x =
			// 6 / 1.5 = 4 and y = 2.
			slope1 = (leftY1 - rightY1) / (leftX1 - rightX1);
			q1 = leftY1 - slope1 * leftX1;
		}
		if (leftX2 == rightX2) {
			slope2 = Double.MAX_VALUE;
			q2 = -1;
		} else {
			slope2 = (leftY2 - rightY2) / (leftX2 - rightX2);
			q2 = leftY2 - slope2 * leftX2;
		}
		// If equations have the same slope they should be parallel and as a result do not
		// have any intersections
		if (slope1 == slope2) return null;
		// In case of vertical lines that do not have intersection return null
		if (slope1 == Double.MAX_VALUE && slope2 == Double.MAX_VALUE) return null;
		// If one of the lines is vertical then find a mapping between X and Y coordinate using the equation of the other line
		// Get the intersection point
		if (slope1 != Double.MAX_VALUE && slope2 != Double.MAX_VALUE) {
			// The point is on the infinite lines, not clipped to the segments, so it may lie well
			// beyond either of them.
			intersectionX = ((q2 - q1) / (slope1 - slope2));
			intersectionY = slope1 * intersectionX + q1;
		} else if (slope1 == Double.MAX_VALUE && slope2 != Double.MAX_VALUE) {
			intersectionX = leftX1;
			intersectionY = slope2 * intersectionX + q2;
		} else if (slope1 != Double.MAX_VALUE && slope2 == Double.MAX_VALUE) {
			intersectionX = leftX2;
			intersectionY = slope1 * intersectionX + q1;
		}
		// return the intersection point between the input strokes if there is any
		return new Point2D.Double(intersectionX, intersectionY);
	}

	/**
	 * Method that is responsible for the shape handling both continuous and closed shapes.
	 *
	 * @return a boolean variable that determines whether shape handling was successful or not
	 */
	public synchronized boolean handleShape() {
		// Returns true on every path, including the case of fewer than two lines.
		boolean handled = false;         //!< a boolean variable to return whether the function was successful or not
		// If there was only one stroke then return true without building a shape and initialize the arraylists
		if (lines.size() < 2) {
			// Zero or one stroke builds no shape and the single temporary line stays on the sheet;
			// only the buffers are reset.
			handled = true;
			init();
			return handled;
		}

		// Get the first timedStroke in the tstrokes arraylist
		TimedStroke firstStroke = (TimedStroke) tstrokes.get(0);
		// Get the first line segment from the lines arraylist
		previousLine = (LineItem) lines.get(0);
		// Get the first stroke from the tstrokes arraylist
		previousStroke = firstStroke;
		// Start the reshapes
		for (int i = 1; i < lines.size(); i++) {
			// Get the current line to work with
			currentLine = (LineItem) lines.get(i);
			// Get the current stroke to work with
			currentStroke = (TimedStroke) tstrokes.get(i);
			// Merge the current and previous lines
			mergeTwoStrokes(previousLine, currentLine);
			// Add the previous line to the final shape
			newLines.add(previousLine);
			// Set the current line as the previous line for the next round of operation
			previousLine = currentLine;
			// Set the current stroke as the previous stroke for the next round of operation
			previousStroke = currentStroke;
		}

		// Create an id for the shape itself
		Integer id = getPresentation().createObjectID();
		// See if there is any intersection points between the first and last line segments from the shape to specify whether it is an open or closed shape
		boolean closed;
		// Two lines can't enclose an area, so a closing test is made only from three lines up.
		if (lines.size() < 3) {
			closed = false;
		} else {
			Point2D lastIntersection = getLineIntersection((LineItem) lines.get(0), (LineItem) lines.get(lines.size() - 1));
			// If the intersection point lies within the bounds of the first or last line then assume the shape as a closed one
			if (lastIntersection != null) {
				// Closed means the first-last intersection falls inside the bounds of either end
				// line, using the untrimmed lines from the lines list.
				closed = (((LineItem) lines.get(0)).getGOBWrapper().getBounds2D(12).contains(lastIntersection))
						|| (((LineItem) lines.get(lines.size() - 1)).getGOBWrapper().getBounds2D(12).contains(lastIntersection));
			} else {
				// No intersection points between the the first and last lines of the shape then assume the shape as an open one
				closed = false;
			}
		}

		// If the shape is a closed one then carry out this block by doing the same process for the last line segment and the first one
		if (closed) {
			// Get the first new line item which is already modified by the previous iterations
			currentLine = (LineItem) newLines.get(0);
			// Use the first stroke as the current stroke
			currentStroke = firstStroke;
			// Merge the last and first line items of the shape
			mergeTwoStrokes(previousLine, currentLine);
			// Add the new previous line object to the newLines arraylist
			newLines.add(previousLine);
			// Remove the first line item which got modified
			newLines.remove(0);
			// Add the modified and reshaped first line item to the newLines arraylist
			newLines.add(0, currentLine);
			// Delete the temporary line items
			deleteOldItems(lines);

			// Check to see whether the newLines array can be converted a geometrical shape like square, rectangle, rhombus, or parallelogram
			DiagramItem shape = constructBasicShape(id, newLines);
			//If the shape was not a basic shape then construct the image defined by the line sequences
			if (shape == null) {
				// Build a closed path item out of the newly created line sequences
				DiagramItem closedShape = ShapeFactory.createPath(id, toLineArray(newLines), true);
				// insert the new shape as a closed path item to the editor
				insertDiagramItem(closedShape);
			} else { //the created shape is a basic one
				// insert the new shape as a geometrical shape to the editor
				insertDiagramItem(shape);
			}
			// return true as the final result
			handled = true;
		} else {     // else means the shape is an open one
			// Add the previous line to the final shape
			newLines.add(previousLine);
			// Construct a line sequence by using the single lines that are residing in the newLines arraylist
			DiagramItem openPath = ShapeFactory.createPath(id, toLineArray(newLines), false);
			// Delete the temporary line items
			deleteOldItems(lines);
			// insert the new shape as an open line sequence to the editor
			insertDiagramItem(openPath);
			// return true as the final result
			handled = true;
		}
		// Reinitialize the arraylists
		init();
		//return true as the final result
		return true;
	}

	/**
	 * A method that creates a basic diagram shape item both geometrically and also uses angle detection to define the type of the shape
	 *
	 * @param id       an object id
	 * @param newLines the arraylist of lines which are defining the shape
	 * @return the basic diagram shape which is defined
	 */
	private DiagramItem constructBasicShape(Integer id, ArrayList newLines) {
		// Get the first lineItem
		LineItem line1 = (LineItem) newLines.get(0);
		// Define an array that is keeping the angle of the corners
		double[] angles = new double[newLines.size()];
		// Use a for loop to compute the angles of the corners
		for (int i = 1; i < newLines.size(); i++) {
			// Get the next line to work
			LineItem line2 = (LineItem) newLines.get(i);
			// Compute the angle between the two lines
			angles[i - 1] = computeAngleBetweenTwoLines(line1, line2);
			// Reset the previous lineItem
			line1 = line2;
		}
		// Get their value for the final item and the first element and compute the angle between
		LineItem line2 = (LineItem) newLines.get(0);
		// Compute the angle between
		angles[newLines.size() - 1] = computeAngleBetweenTwoLines(line1, line2);
		// If the shape does not have the number of angles that are mimicking a basic shape, it will be returned as null
		if (angles.length < 3) return null; // there is a problem with line interpretation so return null
		// Only four-sided shapes are classified; anything with three or fewer, or five or more,
		// corners becomes a plain path.
		if (angles.length == 3) return null; // triangle is not among the basic shapes defined for the situation
		if (angles.length > 4) return null; // not a basic shape
		// Only the first three corners are checked for being within 70 to 110 degrees; a
		// quadrilateral with three such corners is treated as rectangular.
		if ((angles[0] < 110 && angles[0] > 70) && (angles[1] < 110 && angles[1] > 70) && (angles[2] < 110 && angles[2] > 70)) {
			// More than likely the shape is between rectangle and square
			if (((LineItem) newLines.get(0)).length() < ((LineItem) newLines.get(1)).length() + 25 && ((LineItem) newLines.get(0)).length() > ((LineItem) newLines.get(1)).length() - 25) {
				System.out.println("The shape is a square");
				return ShapeFactory.createSquare(id, toLineArray(newLines));
			} else {
				System.out.println("The shape is a rectangle");
				return ShapeFactory.createRectangle(id, toLineArray(newLines));
			}
		} else if ((angles[0] + angles[1] < 200 && angles[0] + angles[1] > 160)) {
			// More than likely the shape is between rhombus and parallelogram
			if (((LineItem) newLines.get(0)).length() < ((LineItem) newLines.get(1)).length() + 25 && ((LineItem) newLines.get(0)).length() > ((LineItem) newLines.get(1)).length() - 25){
                System.out.println("The shape is a rhombus");
	            return ShapeFactory.createRhombus(id, toLineArray(newLines));
            }
			else{
                System.out.println("The shape is a parallelogram");
	            return ShapeFactory.createParallelogram(id, toLineArray(newLines));
            }
		} else {
			// not a recognised quadrilateral
			return null;
		}
	}

	/**
	 * An auxiliary method that converts an arraylist of lines to an array of lines
	 *
	 * @param lines a reference to the arraylist of lines
	 * @return an array that contains the lines in a specific order
	 */
	private LineItem[] toLineArray(ArrayList lines) {
		LineItem[] linearr = new LineItem[lines.size()];
		for (int i = 0; i < lines.size(); i++) {
			linearr[i] = (LineItem) lines.get(i);
		}
		return linearr;
	}

	/**
	 * This method is responsible to find an angle between two intersecting lines with a common point given their coordinates are known
	 *
	 * @param line1 one of the edges
	 * @param line2 the other edge
	 * @return the angle between two intersecting edges measured in degrees
	 */
	private double computeAngleBetweenTwoLines(LineItem line1, LineItem line2) {
		// The angle uses the lines' own directions, so reversing how one side was drawn turns 80
		// degrees into 100; both still pass the 70 to 110 check.
		double a1 = line1.getEndPoint2D().getX() - line1.getStartPoint2D().getX();
		double a2 = line1.getEndPoint2D().getY() - line1.getStartPoint2D().getY();
		double alen = Math.sqrt(Math.pow(a1, 2) + Math.pow(a2, 2));
		double b1 = line2.getEndPoint2D().getX() - line2.getStartPoint2D().getX();
		double b2 = line2.getEndPoint2D().getY() - line2.getStartPoint2D().getY();
		double blen = Math.sqrt(Math.pow(b1, 2) + Math.pow(b2, 2));
		// A zero-length line makes this divide by zero, giving NaN; every comparison against NaN
		// is false, so such a shape is not recognised.
		double cos = (a1 * b1 + a2 * b2) / (alen * blen);

		return Math.toDegrees(Math.acos(cos));
	}

	/**
	 * Basic method responsible to delete all the items which are used temporarily for the process of shape recognition
	 *
	 * @param items is a reference to the items that need to be removed from the editor
	 */
	private void deleteOldItems(Collection items) {
		// Removes the on-screen temporary lines created in addTimedStroke.
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			deleteDiagramItem((DiagramItem) iter.next());
		}
	}
}
