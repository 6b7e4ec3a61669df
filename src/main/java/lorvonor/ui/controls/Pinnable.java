package lorvonor.ui.controls;

/**
 * A panel that can be pinned, so that it stays shown, or unpinned, so that it may be hidden.
 */
public interface Pinnable {

	/**
	 * True keeps the panel shown; false lets it be hidden.
	 */
	public void setPinned(boolean pinned);

	public boolean isPinned();
}
