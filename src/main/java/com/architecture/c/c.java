/*
 * Banner model that reads id, title and category from a JSON object; a missing key gives an empty
 * string.
 */
package com.architecture.c;

import org.json.JSONObject;

public class c {
	final JSONObject mData;

	public c(JSONObject o) {
		mData = o;
	}

	public String a() {
		return mData.optString("id");
	}

	public String b() {
		return mData.optString("title");
	}

	public String d() {
		return mData.optString("category");
	}
}
