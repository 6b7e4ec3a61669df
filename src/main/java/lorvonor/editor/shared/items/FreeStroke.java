/*
 * Stores a freehand stroke as a diagram item and lets it survive serialization by saving the
 * stroke's parts and rebuilding the stroke from them.
 */
package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.Style;
import edu.berkeley.guir.lib.satin.stroke.TimedPolygon2D;
import edu.berkeley.guir.lib.satin.stroke.TimedStroke;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FreeStroke extends DiagramItem
{
    private static final long serialVersionUID = 7365869926761311341L;
    private transient TimedStroke stroke;
    private TimedPolygon2D poly;
    private Style style;
    private AffineTransform transform;

    public FreeStroke(Integer aUniqueID, TimedStroke aStroke) {
	super(aUniqueID, aStroke);
	this.stroke = aStroke;
    }

    public TimedStroke cloneTimedStroke() {
	return (TimedStroke)stroke.clone();
    }

    // the stroke is not serializable, so its polygon, style and transform are stored instead
    private void writeObject(ObjectOutputStream out) throws IOException {
	// Copied into serializable fields just before the default write, so the saved state matches
	// the stroke at that moment.
	poly = stroke.poly;
	style = stroke.getStyleRef();
	transform = stroke.getTransformRef();
	out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	stroke = new TimedStroke(this.poly);
	stroke.setStyle(this.style);
	stroke.setTransform(this.transform);
	// init runs again because the wrapper is transient and is not restored by reading. The call
	// rewraps the rebuilt stroke and sets up the location and size event forwarding again.
	init(stroke);	
    }
   
}
