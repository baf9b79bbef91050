/*
 * Home screen. It fetches banners and the article list in parallel, with each reply arriving on
 * the main thread. It rotates the banner text every 3 seconds and fills the list with one
 * clickable title row per article.
 */
package com.norvavel.archcollege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.archcollege.yilutong.R;
import com.architecture.c.b;
import com.architecture.c.c;
import com.architecture.g.ab;
import com.architecture.g.aj;
import com.architecture.g.t;
import com.architecture.g.y;
import com.architecture.widget.BannerView;
import com.architecture.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MainActivity extends Activity {
	ArrayList<c> mArrBannerData = new ArrayList<c>();
	/**
	 * Counts banner turns; showBanner maps it onto a slot with % 4.
	 */
	int mCurrentPagerItem;
	boolean letBannerPause;
	BannerView mBanner;
	View mTitlebar;
	ObservableScrollView mScrollView;
	LinearLayout mList;

	/**
	 * Re-posts itself every 3000 ms even while paused, so pausing only stops the index from
	 * advancing.
	 */
	final Runnable mBannerTurn = new Runnable() {

		@Override
		public void run() {
			if (!letBannerPause) {
				mCurrentPagerItem++;
				showBanner();
			}
			mBanner.postDelayed(this, 3000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTitlebar = findViewById(R.id.titlebar);
		mList = findViewById(R.id.list);
		mScrollView = findViewById(R.id.sv);
		mScrollView.a(new ScrollListener(this));
		mBanner = findViewById(R.id.banner);
		mBanner.a(new BannerClickListener(this));
		mBanner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the banner pauses rotation; returning false lets the same touch still
				// produce a click.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					letBannerPause = true;
				return false;
			}
		});
		t.a(aj.a("index", "getBanner", new LinkedHashMap<String, String>()), new y() {

			@Override
			public void onSuccess(String result) {
				// Replaces the banner list and shows the current slot at once, without waiting for
				// the next turn; on failure the list stays empty and the banner shows empty text.
				mArrBannerData = ab.m(ab.a(result));
				showBanner();
			}

			@Override
			public void onFail(String msg) {
			}
		});
		t.a(aj.a("getPostsList", "getPostsList", new LinkedHashMap<String, String>()), new y() {

			@Override
			public void onSuccess(String result) {
				for (final b article : ab.k(ab.a(result))) {
					TextView row = new TextView(MainActivity.this);
					row.setText(article.h());
					// Each row is at least half the banner's layout height.
					row.setMinHeight(mBanner.getLayoutParams().height / 2);
					row.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The article id is passed as the "id" extra.
							startActivity(new Intent(MainActivity.this, ArticleContentActivity.class)
									.putExtra("id", article.a()));
						}
					});
					mList.addView(row);
				}
			}

			@Override
			public void onFail(String msg) {
			}
		});
		// Starts the rotation loop; the first turn comes 3 seconds after creation.
		mBanner.postDelayed(mBannerTurn, 3000);
	}

	final void showBanner() {
		// There are always four slots, whatever the banner count. With three banners, slot 3 shows
		// empty text; for example, a count of 5 gives slot 1, the second banner.
		int item = mCurrentPagerItem % 4;
		mBanner.setText(item < mArrBannerData.size() ? mArrBannerData.get(item).b() : "");
	}

	// 顶部透明，横幅移到标题栏下时不透明
	final void setTitlebarAlpha() {
		// Alpha grows linearly over the scroll distance that brings the banner under the titlebar.
		// A 300 px banner and a 100 px titlebar give a range of 200, so scrollY 50 yields 0.25 and
		// 200 or more yields 1. A banner no taller than the titlebar keeps it opaque.
		float range = mBanner.getHeight() - mTitlebar.getHeight();
		mTitlebar.setAlpha(range > 0 ? Math.min(1f, mScrollView.getScrollY() / range) : 1f);
	}
}
