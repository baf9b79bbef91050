package com.architecture.widget;

public interface a_2 {
	void onSChanged(int l, int t, int oldl, int oldt);
}
