/*
 * Opens the preferences and toast helpers with the application before any activity runs, then
 * stores the screen width in pixels.
 */
package com.norvavel.archcollege;

import android.app.Application;

import com.architecture.g.ag;
import com.architecture.g.ah;

public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before the write below, which needs the opened preferences.
		ag.a(this);
		ah.a(this);
		ag.a("screen_width", getResources().getDisplayMetrics().widthPixels);
	}
}
