/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.watch;

/**
 * Receives the notices of the Watchables it watches.
 */
public interface Watcher {

	public void onNotify(Watchable w, Object arg);

	public void onUpdate(Watchable object, Object infoMsg);

	public void onUpdate(Watchable object, String propertyName, Object oldVal, Object newVal);

	public void onDelete(Watchable object);
}
