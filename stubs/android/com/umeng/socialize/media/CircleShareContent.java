package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's WeChat Moments share content (see BaseShareContent).
 */
public class CircleShareContent extends BaseShareContent {

	public CircleShareContent(String content) {
		super(content);
	}

	public CircleShareContent(UMediaObject media) {
		super(media);
	}
}
