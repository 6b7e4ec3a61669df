/*
 * Holds a pen position as one AWT Point, stored and returned as the same reference.
 */
package lorvonor.presentations;

import java.awt.Point;

/**
 * The position of a pen.
 */

public class PenLocation
{
   private Point location = null;
   
   public PenLocation(Point aPosition)
   {
      this.location = aPosition;
   }
   
   public Point getLocation()
   {
      return this.location;
   }
}
