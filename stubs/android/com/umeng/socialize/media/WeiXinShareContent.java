package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's WeChat share content (see BaseShareContent).
 */
public class WeiXinShareContent extends BaseShareContent {

	public WeiXinShareContent(String content) {
		super(content);
	}

	public WeiXinShareContent(UMediaObject media) {
		super(media);
	}
}
