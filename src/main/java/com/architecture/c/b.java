/*
 * Article model over one JSON object. The id, url, reply count, image, title and summary are read
 * from the JSON on every call. The collected flag and the share and collect counts are copied out
 * once, so the setters can change them locally; the setters leave mData itself unchanged.
 */
package com.architecture.c;

import org.json.JSONObject;

public class b {
	final JSONObject mData;
	boolean mCollected;
	int mShareCount, mCollectCount;

	public b(JSONObject o) {
		mData = o;
		// Missing keys give false or 0 here, and the string getters give an empty string.
		mCollected = o.optBoolean("collected");
		mShareCount = o.optInt("share");
		mCollectCount = o.optInt("collect");
	}

	public String a() {
		return mData.optString("id");
	}

	public String b() {
		return mData.optString("url");
	}

	public boolean c() {
		return mCollected;
	}

	public int d() {
		return mData.optInt("reply");
	}

	public int e() {
		return mShareCount;
	}

	public int f() {
		return mCollectCount;
	}

	public String g() {
		return mData.optString("image");
	}

	public String h() {
		return mData.optString("title");
	}

	public String i() {
		return mData.optString("summary");
	}

	public void a(boolean collected) {
		mCollected = collected;
	}

	public void b(int shareCount) {
		mShareCount = shareCount;
	}

	public void c(int collectCount) {
		mCollectCount = collectCount;
	}
}
