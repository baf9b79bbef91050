/*
 * Holds a member id, which is null when ag has none stored.
 */
package com.architecture.c;

public class d {
	final String mId;

	public d(String id) {
		mId = id;
	}

	public String a() {
		return mId;
	}
}
