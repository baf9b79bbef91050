package com.architecture.widget;

public interface b {
	void onClick();
}
