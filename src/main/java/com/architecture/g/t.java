/*
 * Fetches a URL with an HTTP GET on a new thread. It then hands the whole body, or the exception's
 * text, to the y callback on the main thread.
 */
package com.architecture.g;

import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.Scanner;

public class t {
	public static void a(final String url, final y callback) {
		new Thread() {
			@Override
			public void run() {
				String body = null, error = null;
				try {
					// The \A delimiter makes next() return the whole stream as one token; an empty
					// body throws, so it is reported as a failure.
					body = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
					error = e.toString();
				}
				final String result = body, msg = error;
				// Posting to the main looper lets the callbacks touch views directly.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						if (msg == null)
							callback.onSuccess(result);
						else
							callback.onFail(msg);
					}
				});
			}
		}.start();
	}
}
