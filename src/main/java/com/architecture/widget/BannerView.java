/*
 * TextView whose click calls the no-argument OnBannerClickListener set through a; calling a again
 * replaces the earlier click listener.
 */
package com.architecture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BannerView extends TextView {

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(final OnBannerClickListener listener) {
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}
}
