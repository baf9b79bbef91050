/*
 * Base activity with three behaviours: it closes itself on a rightward swipe that starts at the
 * left edge, reports page start and end to the analytics agent, and lets subclasses opt into a
 * translucent status bar.
 */
package com.architecture.widget.swipeback;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

public class SwipeBackActivity extends Activity {
	float mDownX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (letSystemBarTranslucent())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A swipe counts when the finger went down within 20 px of the left edge and came up more
		// than a third of the window width further right. For example, with width 480, down at 5
		// and up at 300 travels 295, more than 160, so the activity finishes. The event still
		// reaches super either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mDownX = ev.getX();
		else if (ev.getAction() == MotionEvent.ACTION_UP && mDownX < 20
				&& ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3)
			finish();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(setYouMengPageName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(setYouMengPageName());
	}

	protected boolean letSystemBarTranslucent() {
		return false;
	}

	/**
	 * onResume and onPause both call this, so an override must return the same name each time.
	 */
	protected String setYouMengPageName() {
		return getClass().getSimpleName();
	}
}
