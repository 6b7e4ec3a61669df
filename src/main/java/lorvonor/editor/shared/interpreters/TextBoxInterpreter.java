package lorvonor.editor.shared.interpreters;

import lorvonor.editor.modes.TextEditorMode;
import lorvonor.editor.shared.items.TextItem;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.event.NewStrokeEvent;
import edu.berkeley.guir.lib.satin.event.SingleStrokeEvent;
import edu.berkeley.guir.lib.satin.event.UpdateStrokeEvent;
import edu.berkeley.guir.lib.satin.interpreter.InterpreterImpl;
import edu.berkeley.guir.lib.satin.objects.GObJComponentWrapper;
import edu.berkeley.guir.lib.satin.objects.GraphicalObject;
import edu.berkeley.guir.lib.satin.objects.PatchImpl;
import edu.berkeley.guir.lib.satin.objects.Style;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextArea;

/**
 * Interprets strokes as text boxes: a drag creates a new text area, a short
 * click updates the current text item.
 */
public class TextBoxInterpreter extends InterpreterImpl {

    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 3296640220344264066L;

    /** The text editor mode. */
    private TextEditorMode mode;

    /**
     * Outline of the text box while it is being drawn.
     */
    private GraphicalObject textBound;

    /**
     * X coordinate of the stroke's start point.
     */
    private double startX;
    /**
     * Y coordinate of the stroke's start point.
     */
    private double startY;

    /**
     * the stroke style.
     */
    private static final Style STROKE_STYLE = new Style() {

        /**
         * Serial version id.
         */
        private static final long serialVersionUID = 1587567454376702483L;
        {
            // The drag's own ink gets draw transparency 0; the box outline patch stands in for it.
            setDrawTransparency(0);
        }
    };

    /**
     * TextBox Interpreter.
     * @param aMode The TextEditorMode.
     */
    public TextBoxInterpreter(final TextEditorMode aMode) {
        setName("Text box Interpreter");
        mode = aMode;
        setAcceptLeftButton(true);
        setAcceptRightButton(false);
    }

   /**
    * This records the start point and adds a zero-size outline there. Update strokes then stretch
    * it.
    */
   public void handleNewStroke(NewStrokeEvent evt) {
        TimedStroke stroke = evt.getStroke();

        stroke.setStyle(STROKE_STYLE);
        startX = stroke.getStartPoint2D(12).getX();
        startY = stroke.getStartPoint2D(12).getY();

        Rectangle2D rectangle = new Rectangle2D.Double(startX, startY, 0, 0);
        textBound = new PatchImpl(rectangle);
        mode.getPresentation().getCurrentSlide().getSatinSheet().
            add(textBound).moveTo(12, startX, startY);
    }

   public void handleUpdateStroke(UpdateStrokeEvent evt) {
        TimedStroke stroke = evt.getStroke();
        // The stroke ink is removed on every update so only the box outline remains on the slide.
        mode.getPresentation().getCurrentSlide().getSatinSheet().remove(stroke);

        double endX = stroke.getEndPoint2D(12).getX();
        double endY = stroke.getEndPoint2D(12).getY();

        // Dragging up or left from the start makes the end point the top or left edge.
        Rectangle2D newBound = new Rectangle2D.Double(Math.min(startX, endX),
                Math.min(startY, endY), Math.abs(endX - startX), Math.abs(endY - startY));
        textBound.setBoundingPoints2D(12, newBound);
    }

   /**
    * Handle a text box stroke.
    * @param evt The SingleStrokeEvent
    */
  public void handleSingleStroke(SingleStrokeEvent evt) {
      Sheet sheet = mode.getPresentation().getCurrentSlide().getSatinSheet();
      // The outline is removed in every case, for a click or for a drag.
      sheet.remove(textBound);

      // a short stroke is treated as a click
      TimedStroke stroke = evt.getStroke();
      long startTime = stroke.getStartTime();
      long endTime = stroke.getEndTime();

      // A stroke lasting under 200 ms counts as a click, however far it travelled.
      if (endTime - startTime < 200) {
          Point2D pnt = stroke.getStartPoint2D(12);
          mode.updateCurrentTextItem(pnt);
          evt.setConsumed();
          return;
      }

      Integer id = mode.getPresentation().createObjectID();

      int linewidth = mode.getEditor().getCurrentLineWidth();
      // The font size is five times the current line width. For example, a width of 3 gives
      // 15-point Serif.
      Font f = new Font("Serif", Font.PLAIN, linewidth * 5);
      Style style = mode.getEditor().getCurrentStyle();
      JTextArea area = new JTextArea();

      area.setFont(f);
      Dimension d = new Dimension((int) textBound.getBounds2D(
          12).getWidth(), (int) textBound
          .getBounds2D(12).getHeight());

      int fontsize = f.getSize();

      // rough estimate of the number of characters fitting in a line
      int numCharsInLine = (d.width / fontsize) * 3;

      // For example, a box 300 wide with font size 15 gives 300 / 15 = 20, times 3, so 60 dashes.
      // Integer division gives none when the box is narrower than the font size.
      for (int i = 0; i < numCharsInLine; i++) {
          area.append("-");
      }
      area.append("\n");

      area.setLineWrap(true);
      area.setWrapStyleWord(true);
      area.setForeground(style.getDrawColor());
      area.setBackground(style.getFillColor());
      // The outline's top-left corner and size are truncated to int pixels.
      area.setBounds((int) textBound.getBounds2D(12).getX(),
          (int) textBound.getBounds2D(12).getY(), d.width, d.height);

      GObJComponentWrapper wrapper = new GObJComponentWrapper(area);

      TextItem item = new TextItem(id, wrapper);
      item.setX(textBound.getBounds2D(12).getX());
      item.setY(textBound.getBounds2D(12).getY());

      // The item is both inserted as a diagram item and registered with the mode's text items.
      mode.insertDiagramItem(item);      
      mode.addTextItem(item);
      evt.setConsumed();
  }

    /**
     * Return a clone of this interpreter.
     * @return a clone of this interpreter
     */
    public Object clone() {
        return new TextBoxInterpreter(mode);
    }
}
