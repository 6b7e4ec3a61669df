package lorvonor.ui.controls;

import lorvonor.ui.borders.EllypticalBorder;

import edu.berkeley.guir.lib.satin.Sheet;
import edu.berkeley.guir.lib.satin.interpreter.Interpreter;
import edu.berkeley.guir.lib.satin.objects.GObText;
import edu.berkeley.guir.lib.satin.objects.Style;

import java.awt.Color;
import java.awt.geom.AffineTransform;

/**
 * The generic interface for text selection modes 
 */
public abstract class TextControl extends AbstractCircularControl {

    static Class uiClass;

    /**
     * Called from subclass constructors, so createInkInterpreter and createGestureInterpreter run
     * before the subclass constructor has finished.
     */
    protected void addSheet(String label) {
        Sheet sheet = new Sheet();
        sheet.setBounds(0, 0, 100, 100);
        sheet.setBackground(Color.WHITE);
        sheet.setBorder(new EllypticalBorder());
        sheet.setAutoScroll(false);
        sheet.setAcceptLeftButton(true);
        sheet.setAcceptMiddleButton(false);
        sheet.setAcceptRightButton(false);

        Interpreter iinter = this.createInkInterpreter();
        if ( iinter != null ) {
            sheet.setInkInterpreter(iinter);
        }
        Interpreter ginter = this.createGestureInterpreter();
        if ( ginter != null ) {
            sheet.setGestureInterpreter(ginter);
            // The right button is accepted only when there is a gesture interpreter to receive it.
            sheet.setAcceptRightButton(true);
        }

        // add text in the corner
        if ( label != null && !label.equals("") ) {
            GObText text = new GObText(label);
            Style st = text.getStyle();
            st.setFontColor(Color.YELLOW);
            text.setStyle(st);
            AffineTransform trans = new AffineTransform();
            // Scales the label fivefold so it shows as a large glyph in the corner of the 100 by
            // 100 sheet.
            trans.scale(5.0, 5.0);
            text.applyTransform(trans);
            sheet.add(text).moveTo(12, 5.0, -3.0);
        }
        this.add(sheet);
    }

    protected Class getComponentUIClass() {
        Class c = TextControl.uiClass;
        if ( c == null ) {
            try {
                c = Class.forName("lorvonor.ui.controls.plaf.TextControlUI");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            TextControl.uiClass = c;
        }
        return c;
    }

    public abstract Interpreter createInkInterpreter();

    public abstract Interpreter createGestureInterpreter();

}
