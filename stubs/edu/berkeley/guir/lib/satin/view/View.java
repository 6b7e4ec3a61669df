/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.view;

/**
 * A way of showing a graphical object; the project only stores and hands on views.
 */
public interface View {
}
