package com.architecture.e;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class a_2 {
	Dialog mDialog;

	public static a_2 a() {
		return new a_2();
	}

	public void a(Context context) {
		mDialog = ProgressDialog.show(context, null, "加载中…");
	}

	public void b() {
		mDialog.dismiss();
	}
}
