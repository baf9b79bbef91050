/*
 * Result callback of t.a, always run on the main thread: the body on success, or the error text on
 * failure.
 */
package com.architecture.g;

public interface y {
	void onSuccess(String result);

	void onFail(String msg);
}
