/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.objects;

import java.util.ArrayList;

/**
 * A list of graphical objects, as picked from a group.
 */
public class GraphicalObjectCollection extends ArrayList {

	private static final long serialVersionUID = 5094180328396632011L;
}
