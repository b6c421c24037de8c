package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's per-platform share content: a text or a media object, the
 * link it leads to and the text shown with it.
 */
public abstract class BaseShareContent extends UMediaObject {
	private String mShareContent;
	private UMediaObject mMedia;
	private String mTargetUrl;

	protected BaseShareContent(String content) {
		mShareContent = content;
	}

	protected BaseShareContent(UMediaObject media) {
		mMedia = media;
	}

	public void setTargetUrl(String targetUrl) {
		mTargetUrl = targetUrl;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}
}
