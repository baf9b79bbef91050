// Stand-in for the analytics SDK, which no registry serves: it records nothing.
package com.umeng.analytics;

public class MobclickAgent {
	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
