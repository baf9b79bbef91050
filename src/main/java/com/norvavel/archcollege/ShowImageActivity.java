/*
 * Image viewer. It loads one address from the "url" extra into a WebView, starting at the "item"
 * extra, and the next button steps forward, wrapping round at the end.
 */
package com.norvavel.archcollege;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.archcollege.yilutong.R;

import java.util.ArrayList;

public class ShowImageActivity extends Activity implements View.OnClickListener {
	ArrayList<String> mUrls;
	int mItem;
	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		mUrls = getIntent().getStringArrayListExtra("url");
		mItem = getIntent().getIntExtra("item", 0);
		mWebView = findViewById(R.id.wv);
		findViewById(R.id.btnNext).setOnClickListener(this);
		// The index is taken modulo the list size, so the list must hold at least one URL. For
		// example, two URLs with item 1 show the second; one tap makes item 2, which wraps to the
		// first.
		mWebView.loadUrl(mUrls.get(mItem % mUrls.size()));
	}

	@Override
	public void onClick(View v) {
		mItem++;
		mWebView.loadUrl(mUrls.get(mItem % mUrls.size()));
	}
}
