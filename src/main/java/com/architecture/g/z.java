/*
 * Writes text to the Android log at info level under the given tag.
 */
package com.architecture.g;

import android.util.Log;

public class z {
	public static void c(String tag, String text) {
		Log.i(tag, text);
	}
}
