package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's shared video: its link, title and thumbnail.
 */
public class UMVideo extends UMediaObject {
	private final String mUrl;
	private String mTitle;
	private UMImage mThumb;

	public UMVideo(String url) {
		mUrl = url;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setThumb(UMImage thumb) {
		mThumb = thumb;
	}
}
