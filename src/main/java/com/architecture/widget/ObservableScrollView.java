/*
 * ScrollView that tells the listener set through a whenever its scroll position changes, without
 * passing the offsets; a must be called before the first scroll.
 */
package com.architecture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	OnScrollListener mListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		mListener.onScroll();
	}
}
