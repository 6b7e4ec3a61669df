/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

/**
 * Hands out the unique ids of graphical objects.
 */
public class GraphicalObjectLib {

	/** The next id to hand out. */
	public static int uniqueID = 0;

	public static synchronized int getUniqueID() {
		return uniqueID++;
	}
}
