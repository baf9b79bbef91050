/*
 * Shows a list dialog of share targets and sends the tapped row to the matching method of the e
 * listener set through a(e).
 */
package com.architecture.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
	e mListener;

	public static c a() {
		return new c();
	}

	/**
	 * The listener must be set before a row is tapped, because onClick calls it unchecked.
	 */
	public void a(e listener) {
		mListener = listener;
	}

	public void a(Context context) {
		new AlertDialog.Builder(context).setItems(
				new String[] { "微信", "朋友圈", "微博", "QQ", "QQ空间", "复制链接" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the row's index in the items array, so the array and these
						// cases must stay in the same order; index 5, the last row, falls to
						// default and copies the link.
						switch (which) {
						case 0:
							mListener.shareWechat();
							break;
						case 1:
							mListener.shareWechatMoments();
							break;
						case 2:
							mListener.shareWeibo();
							break;
						case 3:
							mListener.shareQQ();
							break;
						case 4:
							mListener.shareQzone();
							break;
						default:
							mListener.copyUrl();
						}
					}
				}).show();
	}
}
