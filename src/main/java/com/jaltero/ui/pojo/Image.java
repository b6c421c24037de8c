/*
 * Plain holder for one article picture: its address, width, height and caption; the caption starts
 * as an empty string and has no setter, so it stays that way.
 */
package com.jaltero.ui.pojo;

/**
 * 文章中的一张图片：地址、原始宽高和说明
 */
public class Image {
	private String url;
	private int width;
	private int height;
	private String desc = "";

	public Image() {
	}

	public Image(String url) {
		this.url = url;
	}

	/**
	 * Takes height before width.
	 */
	public Image(String url, int height, int width) {
		this.url = url;
		this.height = height;
		this.width = width;
	}

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
