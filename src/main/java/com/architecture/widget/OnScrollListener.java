/*
 * Told by ObservableScrollView that its scroll position changed, with no offsets.
 */
package com.architecture.widget;

public interface OnScrollListener {
	void onScroll();
}
