/*
 * Sets a text view's typeface to the default bold face.
 */
package com.architecture.g;

import android.graphics.Typeface;
import android.widget.TextView;

public class s {
	public static void b(TextView view) {
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
