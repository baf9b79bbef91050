/*
 * Puts text on the system clipboard as a plain-text clip with no label.
 */
package com.architecture.g;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class b {
	public static void a(Context context, String text) {
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
