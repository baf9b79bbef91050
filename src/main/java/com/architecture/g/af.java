/*
 * Shares a link to a social platform. Each public method fixes a platform name and forwards to
 * share. share packs type, title, text, url and image under fixed keys into one parameter map and
 * hands it to a Platform, together with the listener that receives the platform's complete, error
 * or cancel callback.
 */
package com.architecture.g;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class af {
	public static void a(int type, Context context, String title, String text, String url,
			String image, PlatformActionListener listener) {
		share("QQ", type, title, text, url, image, listener);
	}

	public static void a(int type, Context context, String title, String url, String image,
			PlatformActionListener listener) {
		share("SinaWeibo", type, title, title + " " + url, url, image, listener);
	}

	public static void b(int type, Context context, String title, String text, String url,
			String image, PlatformActionListener listener) {
		share("QZone", type, title, text, url, image, listener);
	}

	public static void c(int type, Context context, String title, String text, String url,
			String image, PlatformActionListener listener) {
		share("Wechat", type, title, text, url, image, listener);
	}

	public static void d(int type, Context context, String title, String text, String url,
			String image, PlatformActionListener listener) {
		share("WechatMoments", type, title, text, url, image, listener);
	}

	static void share(String name, int type, String title, String text, String url,
			String image, PlatformActionListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shareType", type);
		params.put("title", title);
		params.put("text", text);
		params.put("url", url);
		params.put("imageUrl", image);
		// The listener is attached before share runs, because the platform reports the outcome to
		// it.
		Platform platform = new Platform(name);
		platform.setPlatformActionListener(listener);
		platform.share(params);
	}
}
