/*
 * Receives the choice made in the share menu of c, one method per row.
 */
package com.architecture.e;

public interface e {
	void shareWechat();

	void shareWechatMoments();

	void shareWeibo();

	void shareQQ();

	void shareQzone();

	void copyUrl();
}
