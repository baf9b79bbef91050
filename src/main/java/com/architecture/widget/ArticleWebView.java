/*
 * WebView that forwards every scroll change, with the new and old offsets, to the listener set
 * through a.
 */
package com.architecture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ArticleWebView extends WebView {
	OnScrollChangedListener mListener;

	public ArticleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(OnScrollChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// a must be called before the view first scrolls, since the listener is called without a
		// check.
		mListener.onSChanged(l, t, oldl, oldt);
	}
}
