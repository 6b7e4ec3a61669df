package lorvonor.editor.shared.items;

import lorvonor.util.PropertyChangeSource;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The interface should be implemented by any component that an arrow 
 * may connect to, such as GOBWrappers.
 *
 * @see ArrowItem 
 * @see GOBWrapper 
 * 
 */
public interface ArrowConnectable extends PropertyChangeSource
{
    public Rectangle2D getBound();
    
    public Point2D getArrowPoint(ArrowConnectable other);
}
