/*
 * Holds one parsed API reply: its status code, message and raw data value, all fixed at
 * construction.
 */
package com.architecture.c;

public class a {
	final String mCode, mMessage;
	final Object mData;

	public a(String code, String message, Object data) {
		mCode = code;
		mMessage = message;
		mData = data;
	}

	public String a() {
		return mCode;
	}

	public String b() {
		return mMessage;
	}

	public Object c() {
		return mData;
	}
}
