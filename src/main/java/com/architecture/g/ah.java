/*
 * Shows short toasts through a context stored once by a(Context), which must run before a(String).
 */
package com.architecture.g;

import android.content.Context;
import android.widget.Toast;

public class ah {
	static Context sContext;

	public static void a(Context context) {
		sContext = context;
	}

	public static void a(String text) {
		Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
	}
}
