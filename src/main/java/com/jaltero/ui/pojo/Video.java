/*
 * Holds a video's play address and its cover image address; the width and height passed in are not
 * kept.
 */
package com.jaltero.ui.pojo;

/**
 * 文章中的一段视频：播放地址和封面图片（宽高未用）
 */
public class Video {
	private String videoUrl;
	private String imageUrl;

	public Video(String videoUrl, String imageUrl, int width, int height) {
		this.videoUrl = videoUrl;
		this.imageUrl = imageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
