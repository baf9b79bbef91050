/*
 * Static access to the private preferences file "app". a(Context) must run first to open it. After
 * that, unset keys read as false or 0, and storing a member writes its id and the login flag in
 * one edit.
 */
package com.architecture.g;

import android.content.Context;
import android.content.SharedPreferences;

import com.architecture.c.d;

public class ag {
	static SharedPreferences sPrefs;

	public static void a(Context context) {
		sPrefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
	}

	public static boolean d(String key) {
		return sPrefs.getBoolean(key, false);
	}

	public static int b(String key) {
		return sPrefs.getInt(key, 0);
	}

	public static void a(String key, int value) {
		sPrefs.edit().putInt(key, value).apply();
	}

	public static d a() {
		// With no stored id, the returned member holds null.
		return new d(sPrefs.getString("member_id", null));
	}

	public static void a(d member) {
		sPrefs.edit().putString("member_id", member.a()).putBoolean("is_logined", true).apply();
	}
}
