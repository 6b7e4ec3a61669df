/*
 * Stand-in: part of a small replacement, written from this project's calls, for the pen-and-mouse
 * drawing toolkit that no package registry serves. Not the toolkit itself.
 */
package edu.berkeley.guir.lib.satin.recognizer;

/**
 * The result of recognizing a stroke.
 */
public class Classification {

	private final String bestKey;

	public Classification(String bestKey) {
		this.bestKey = bestKey;
	}

	/**
	 * The name of the best matching class.
	 */
	public Object getFirstKey() {
		return bestKey;
	}
}
