/*
 * Turns any object into its toString text, and null into an empty string rather than the word
 * null.
 */
package com.jb.ga0.commerce.util.io;

/**
 * String helpers.
 */
public class StringUtils {
	/**
	 * @param value any object, such as a record's StringBuffer
	 * @return its text, or "" for null
	 */
	public static String toString(Object value) {
		return null == value ? "" : value.toString();
	}
}
