/*
 * Display titles, in Chinese, for the four menu categories that MenuObject.init lists in this
 * order.
 */
package com.jaltero.menu;

public class MenuConstants {
	public static final String CATEGORY_NEWS_NAME = "新闻";
	public static final String CATEGORY_VIDEO_NAME = "视频";
	public static final String CATEGORY_TV_NAME = "电视";	
	public static final String CATEGORY_BROADCAST_NAME = "广播";
}
