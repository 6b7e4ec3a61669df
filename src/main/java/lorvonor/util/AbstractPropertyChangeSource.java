package lorvonor.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Base class of the objects that report property changes. Events carry this object as their
 * source. Listeners are not serialized, so a deserialized object starts without any.
 */
public abstract class AbstractPropertyChangeSource implements PropertyChangeSource, Serializable {

	private static final long serialVersionUID = -2914108343271552373L;

	/**
	 * Transient, so listeners are not serialized. It is recreated on first use.
	 */
	private transient PropertyChangeSupport support;

	/**
	 * Synchronized so that two threads cannot each create their own support and split the
	 * listeners.
	 */
	private synchronized PropertyChangeSupport getSupport() {
		if (support == null) {
			support = new PropertyChangeSupport(this);
		}
		return support;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		getSupport().addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		getSupport().addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Removes the listener from every registration, the ones made for a single property
	 * included.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		PropertyChangeSupport pcs = getSupport();
		pcs.removePropertyChangeListener(listener);
		// The listeners registered for one property are listed wrapped in
		// PropertyChangeListenerProxy. The plain remove above leaves them in place.
		PropertyChangeListener[] all = pcs.getPropertyChangeListeners();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof PropertyChangeListenerProxy) {
				PropertyChangeListenerProxy proxy = (PropertyChangeListenerProxy) all[i];
				if (proxy.getListener() == listener) {
					// This runs once per registration, so a listener added twice for a property is
					// removed both times.
					pcs.removePropertyChangeListener(proxy.getPropertyName(), listener);
				}
			}
		}
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		getSupport().removePropertyChangeListener(propertyName, listener);
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getSupport().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * As with the object overload, equal values report nothing.
	 */
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		getSupport().firePropertyChange(propertyName, oldValue, newValue);
	}
}
