/*
 * Turns raw reply text into models. a parses the envelope, then j, k and m read its data as one
 * article, an article list or a banner list.
 */
package com.architecture.g;

import com.architecture.c.a;
import com.architecture.c.b;
import com.architecture.c.c;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ab {
	public static a a(String result) {
		try {
			JSONObject o = new JSONObject(result);
			return new a(o.optString("status_code"), o.optString("message"), o.opt("data"));
		} catch (JSONException e) {
			return new a(null, null, null);
		}
	}

	public static b j(a answer) {
		return answer.c() instanceof JSONObject ? new b((JSONObject) answer.c()) : null;
	}

	public static ArrayList<b> k(a answer) {
		ArrayList<b> articles = new ArrayList<b>();
		JSONArray data = l(answer);
		for (int i = 0; i < data.length(); i++)
			articles.add(new b(data.optJSONObject(i)));
		return articles;
	}

	public static ArrayList<c> m(a answer) {
		ArrayList<c> banners = new ArrayList<c>();
		JSONArray data = l(answer);
		for (int i = 0; i < data.length(); i++)
			banners.add(new c(data.optJSONObject(i)));
		return banners;
	}

	/**
	 * Data that is not an array, including absent data on a failure reply, becomes an empty array,
	 * so k and m return empty lists.
	 */
	static JSONArray l(a answer) {
		return answer.c() instanceof JSONArray ? (JSONArray) answer.c() : new JSONArray();
	}
}
