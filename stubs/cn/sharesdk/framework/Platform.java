// Stand-in for the share SDK, which no registry serves: it reports each share as complete.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	PlatformActionListener mListener;

	public Platform(String name) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(HashMap<String, Object> params) {
		mListener.onComplete(this, 9, new HashMap<String, Object>());
	}
}
