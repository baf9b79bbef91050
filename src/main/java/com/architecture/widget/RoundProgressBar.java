/*
 * ProgressBar whose default style attribute is the platform's horizontal bar, so it draws a bar
 * instead of a spinner.
 */
package com.architecture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundProgressBar extends ProgressBar {

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
