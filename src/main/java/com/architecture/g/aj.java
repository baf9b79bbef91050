/*
 * Builds a GET URL from the "api.url" property or its default, then group/action?, then one
 * key=value& per entry with the value URI-encoded; for example, member, login and {account=demo}
 * give base + "member/login?account=demo&".
 */
package com.architecture.g;

import android.net.Uri;

import java.util.Map;

public class aj {
	public static String a(String group, String action, Map<String, String> params) {
		String url = System.getProperty("api.url", "http://127.0.0.1:8086/") + group + "/" + action + "?";
		for (Map.Entry<String, String> param : params.entrySet())
			url += param.getKey() + "=" + Uri.encode(param.getValue()) + "&";
		return url;
	}
}
