package lorvonor.commons;

import lorvonor.util.AbstractPropertyChangeSource;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * Writing by a user, held both as text and as an image of the handwriting.
 * Both may be changed independently; changes are reported as property changes.
 */
public class Handwriting extends AbstractPropertyChangeSource implements Serializable {

	/**
	 * Property names fired on change, so listeners can tell text edits from image edits.
	 */
	private static final long serialVersionUID = 3496116732740607888L;
	public static final String TEXT_PROPERTY = "text";
	public static final String WRITING_PROPERTY = "writing";
	
	private String text;
	private ImageIcon image;
	
	public Handwriting(String aText) {
		this.text = aText;
	}

	public String getText() {
		return text;
	}
	public void setText(String aText) {
		String old = this.text;
		this.text = aText;
		firePropertyChange(TEXT_PROPERTY, old, this.text);
	}
	
	public ImageIcon getWriting() {
		return image;
	}

	public void setWriting(ImageIcon aImage) {
		ImageIcon old = image;
		image = aImage;
		firePropertyChange(WRITING_PROPERTY, old, image);
	}
	/**
	 * A null text reads as an empty string, so equality and hashing treat null and "" alike.
	 */
	public String toString() {
		return (text != null) ? text : "";
	}
	/**
	 * Hash follows the text only, matching equals, which ignores the image.
	 */
	public int hashCode() {
		return this.toString().hashCode();
	}
	public boolean equals(Object obj) {
		if (obj instanceof Handwriting) {
			// Two handwritings with the same text but different images are equal.
			return this.toString().equals(obj.toString());
		}
		else {
			return false;
		}
	}

}
