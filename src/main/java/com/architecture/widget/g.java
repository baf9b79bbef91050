package com.architecture.widget;

public interface g {
	void onScroll();
}
