/*
 * Builds the drawing surface for the text-entry controls. addSheet makes one 100x100 white Sheet
 * with an elliptical border, wires in whatever ink and gesture interpreters the subclass factory
 * methods return, overlays an optional enlarged label, and adds the sheet to this control.
 */
package lorvonor.ui.controls;

import lorvonor.ui.borders.EllypticalBorder;
import lorvonor.ui.controls.plaf.TextControlUI;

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

    protected void addSheet(String label) {
        Sheet sheet = new Sheet();
        sheet.setBounds(0, 0, 100, 100);
        sheet.setBackground(Color.WHITE);
        sheet.setBorder(new EllypticalBorder());
        sheet.setAutoScroll(false);
        sheet.setAcceptLeftButton(true);
        sheet.setAcceptMiddleButton(false);
        sheet.setAcceptRightButton(false);

        // Both factory methods run inside addSheet, which subclasses call from their constructors,
        // so any field these methods read must already be assigned.
        Interpreter inkInterpreter = this.createInkInterpreter();
        if ( inkInterpreter != null ) {
            sheet.setInkInterpreter(inkInterpreter);
        }
        Interpreter gestureInterpreter = this.createGestureInterpreter();
        if ( gestureInterpreter != null ) {
            sheet.setGestureInterpreter(gestureInterpreter);
            // The right button is switched on only here, so a subclass returning null keeps the
            // left-button-only setting made above.
            sheet.setAcceptRightButton(true);
        }

        // add text in the corner
        if ( label != null && !label.equals("") ) {
            GObText text = new GObText(label);
            Style st = text.getStyle();
            st.setFontColor(Color.YELLOW);
            text.setStyle(st);
            AffineTransform trans = new AffineTransform();
            trans.scale(5.0, 5.0);
            text.applyTransform(trans);
            sheet.add(text).moveTo(12, 5.0, -3.0);
        }
        this.add(sheet);
    }

    protected Class getComponentUIClass() {
        return TextControlUI.class;
    }

    public abstract Interpreter createInkInterpreter();

    public abstract Interpreter createGestureInterpreter();

}
