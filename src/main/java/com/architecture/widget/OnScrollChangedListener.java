/*
 * Receives ArticleWebView scroll changes: the new left and top, then the old left and top.
 */
package com.architecture.widget;

public interface OnScrollChangedListener {
	void onSChanged(int l, int t, int oldl, int oldt);
}
