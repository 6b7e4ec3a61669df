package lorvonor.util;

import java.beans.PropertyChangeListener;

/**
 * Something that reports changes of its named properties to listeners.
 */
public interface PropertyChangeSource {

	/**
	 * Only listeners for a named property are part of this interface.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
