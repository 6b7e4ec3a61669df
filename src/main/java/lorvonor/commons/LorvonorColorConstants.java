package lorvonor.commons;

import edu.berkeley.guir.lib.satin.objects.Style;

import java.awt.Color;

/**
 * Shared colors and styles; the fields are mutable statics, so a change is seen by every user.
 */
public class LorvonorColorConstants {
	/* common colors used in Lorvonor */ 
	public static Color TRANSPARENT = new Color(1.0f, 1.0f, 1.0f, 0.0f);
	
	public static Color PAPER_COLOR = new Color(1.0f, 1.0f, 1.0f, 1.0f);

	
	/* for the Swing based GUI elements */
	public static Color SLIDES_TREE_BACKGROUND = new Color(0.8f, 0.8f, 0.8f, 1.0f);

	/* for the Swing based GUI elements */
	public static Color VCARDS_LAYER_BACKGROUND = new Color(0.4f, 0.4f, 0.4f, 0.7f);
	
	/* for the Swing based GUI elements */
	public static Color REAL_TRANSPARENT = new Color(1.0f, 1.0f, 1.0f, 0.0f);
	
	/* style used to draw gestures */
	public static final Style GESTURE_STYLE;
	
	static {
		// Built once at class load through an instance initializer on an anonymous subclass,
		// giving a light gray, half transparent stroke ten units wide.
		GESTURE_STYLE = new Style() {
			private static final long serialVersionUID = 1587567454376702483L;

			{
				setDrawColor(Color.LIGHT_GRAY);
				setDrawTransparency(0.5f);
				setLineWidth(10.0f);
			}
		};
	}

}
