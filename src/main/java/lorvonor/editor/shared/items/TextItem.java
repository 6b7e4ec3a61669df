package lorvonor.editor.shared.items;

import edu.berkeley.guir.lib.satin.objects.GObJComponentWrapper;
import edu.berkeley.guir.lib.satin.objects.Style;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JTextArea;

/**
 * Diagram item that shows editable text in a JTextArea wrapped as a satin object.
 */
public class TextItem extends DiagramItem{

	private static final long serialVersionUID = -5550514049262771462L;
	private JTextArea textPanel;
	/**
	 * Transient; readObject wraps textPanel again, which is serialized with the item.
	 */
	protected transient GObJComponentWrapper componentWrapper;
	
	/**
	 * 
	 * @param aUniqueID Unique Identifier for this Item
	 * @param gob Visual representation of the item, wrapping a JTextArea
	 */
	public TextItem(Integer aUniqueID, GObJComponentWrapper gob){
		super(aUniqueID, gob);
		this.componentWrapper = gob;
		// The wrapper must hold a JTextArea, otherwise this cast throws ClassCastException.
		this.textPanel = (JTextArea) gob.getComponent();
		addPropertyChangeListener(STYLE_PROPERTY,
				new PropertyChangeListener(){ 
					public void propertyChange(PropertyChangeEvent evt) {
						// Checked again although the listener is registered for "style" only.
						if (!evt.getPropertyName().equals(STYLE_PROPERTY)) return;
						Style newStyle = (Style) evt.getNewValue();
						//Fill color becomes the background, draw color the text color.
						textPanel.setBackground(newStyle.getFillColor());
						textPanel.setForeground(newStyle.getDrawColor());
						// The line width is truncated to an int and scaled by 5 for the font size;
						// for example, a width of 2.7 gives a 10 point font, and a width below 1
						// gives a size of 0.
						int linewidth = (int) newStyle.getLineWidth();
						Font font = new Font("Serif", Font.PLAIN, linewidth*5);
						textPanel.setFont(font);
					}
				} 
		);
	}
	
	/**
	 * @return A copy of the GObJComponentWrapper
	 */
	public GObJComponentWrapper cloneGObJComponentWrapper(){
		return (GObJComponentWrapper) componentWrapper.clone();
	}
	
	/**
	 * Backspace removes the last character and does nothing on empty text; every other char is
	 * appended as is.
	 */
	public void appendCharacter(char ch){
		
		//if it's backspace just remove the previous character
		if(ch == '\b'){
			
			int length = textPanel.getText().length();
			if(length > 0){
				textPanel.replaceRange("", length - 1, length);
			}
		}
		else{
			textPanel.append(String.valueOf(ch));
		}
		
		textPanel.validate();
	}
	
	public void setBackground(Color color){
		textPanel.setBackground(color);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The text area keeps its bounds, so the new wrapper lies where the old one was made. Then
		// init wraps it again, because the item's wrapper is transient too.
		componentWrapper = new GObJComponentWrapper(textPanel);
		init(componentWrapper);
	}
	
	
}
