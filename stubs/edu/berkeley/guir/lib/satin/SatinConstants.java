/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin;

/**
 * The toolkit's constants. The project passes them as literals: 11 means coordinates in the
 * parent's frame, 12 absolute sheet coordinates.
 */
public interface SatinConstants {
}
