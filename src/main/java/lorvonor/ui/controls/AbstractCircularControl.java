package lorvonor.ui.controls;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The base of the round dashboard controls. Each control paints through the UI delegate of the
 * class that getComponentUIClass names.
 */
public abstract class AbstractCircularControl extends JComponent {

	private static final long serialVersionUID = -1958413651325367453L;

	public AbstractCircularControl() {
		// This runs before the subclass's fields are initialised, so getComponentUIClass must not
		// depend on them.
		updateUI();
	}

	/**
	 * The UI delegate class of this control; it has a static createUI(JComponent).
	 */
	protected abstract Class getComponentUIClass();

	public void updateUI() {
		setUI(createUI(this));
	}

	/**
	 * Creates the UI delegate that the control names, through its class's own createUI.
	 */
	public static ComponentUI createUI(JComponent c) {
		// Only an AbstractCircularControl may be passed; any other component throws
		// ClassCastException.
		Class uiClass = ((AbstractCircularControl) c).getComponentUIClass();
		try {
			// createUI is static, so it is invoked with no target. It must be public and take
			// exactly a JComponent.
			return (ComponentUI) uiClass.getMethod("createUI", JComponent.class).invoke(null, c);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException("No createUI in " + uiClass, e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("No createUI in " + uiClass, e);
		} catch (InvocationTargetException e) {
			// The delegate's own exception becomes the cause, not the reflection wrapper.
			throw new IllegalStateException("createUI failed in " + uiClass, e.getCause());
		}
	}
}
