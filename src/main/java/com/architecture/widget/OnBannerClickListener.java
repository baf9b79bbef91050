/*
 * Called when a BannerView is clicked; no view or position is passed.
 */
package com.architecture.widget;

public interface OnBannerClickListener {
	void onClick();
}
