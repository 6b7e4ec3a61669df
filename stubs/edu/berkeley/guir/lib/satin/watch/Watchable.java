/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.watch;

/**
 * An object that tells its watchers when it changes or is deleted.
 */
public interface Watchable {

	public Watcher addWatcher(Watcher w);

	public int countWatchers();

	public Watcher removeWatcher(Watcher w);

	public void clearWatchers();

	public void enableNotify();

	public void disableNotify();

	public boolean hasNotifyEnabled();

	public void notifyWatchers();

	public void notifyWatchers(Object arg);

	public void notifyWatchersUpdate(Object arg);

	public void notifyWatchersUpdate(String strProperty, Object oldVal, Object newVal);

	public void notifyWatchersDelete();
}
