/*
 * Shows a progress dialog with a loading message and later dismisses it; b only works after
 * a(Context) has created the dialog.
 */
package com.architecture.e;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadDialog {
	Dialog mDialog;

	public static LoadDialog a() {
		return new LoadDialog();
	}

	public void a(Context context) {
		mDialog = ProgressDialog.show(context, null, "加载中…");
	}

	public void b() {
		mDialog.dismiss();
	}
}
