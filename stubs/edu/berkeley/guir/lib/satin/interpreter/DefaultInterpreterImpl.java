/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.interpreter;

/**
 * The plain interpreter that single interpreters start from.
 */
public class DefaultInterpreterImpl extends InterpreterImpl {

	private static final long serialVersionUID = 4300957934262563593L;
}
