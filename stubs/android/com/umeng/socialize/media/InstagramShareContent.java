package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's Instagram share content: an image only.
 */
public class InstagramShareContent extends BaseShareContent {

	public InstagramShareContent(UMImage image) {
		super(image);
	}
}
