package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's QQ share content (see BaseShareContent).
 */
public class QQShareContent extends BaseShareContent {

	public QQShareContent(String content) {
		super(content);
	}

	public QQShareContent(UMediaObject media) {
		super(media);
	}
}
