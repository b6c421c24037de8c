/*
 * Constant keys and values shared by the video widget: string keys for playback and on-demand
 * details, favorite and content-type flag strings, two distinct integer codes for hiding the
 * controller and refreshing its progress, a progress-bar scale of 1000 and a default controller
 * timeout of 5000.
 */
package com.jaltero.video.widget;

public class MediaConstants {

	/**
	 * Each string key here equals its own constant name, so every key is distinct from the others.
	 */
	public static final String VIDEO_POSITION = "VIDEO_POSITION";
	
	/**
	 * The name and the value share this spelling, so use the constant rather than a retyped
	 * literal.
	 */
	public static final String VIDEO_LEHGTH = "VIDEO_LEHGTH";
	
	public static final String VIDEO_URL = "VIDEO_URL";
	//是否收藏 IS_FAVORITE收藏 NOT_FAVORITE没有收藏
	public static final String IS_FAVORITE = "IS_FAVORITE";
	public static final String NOT_FAVORITE = "NOT_FAVORITE";
	//controller自动隐藏
	public static final int FADE_OUT = 1;
	//更新controller的时间进度条
	public static final int SHOW_PROGRESS = 2;
	//进度条的最大刻度
	public static final long CONTROLLER_PROGRESS_MAX_SIZE = 1000;
	//controller的默认超时
	public static final int CONTROLLER_DEFALUT_TIMEOUT = 5000;
	
	//controller的vod信息
	public static final String CONTROLLER_VOD_TYPE = "CONTROLLER_VOD_TYPE";
	public static final String CONTROLLER_VOD_TITLE = "CONTROLLER_VOD_TITLE";
	public static final String CONTROLLER_VOD_BRIEF = "CONTROLLER_VOD_BRIEF";
	public static final String CONTROLLER_VOD_DIRECTORS = "CONTROLLER_VOD_DIRECTORS";
	public static final String CONTROLLER_VOD_ACTORS = "CONTROLLER_VOD_ACTORS";
	public static final String CONTROLLER_VOD_IS_FAVORITE = "CONTROLLER_VOD_IS_FAVORITE";
	public static final String CONTROLLER_VOD_LOCAL = "CONTROLLER_VOD_LOCAL";
	
	//controller上的Duration
	public static final String CONTROLLER_DURATION = "CONTROLLER_DURATION";
	
	//controller的ContentType
	public static final String CONTROLLER_CONTENT_TYPE = "CONTROLLER_CONTENT_TYPE";
	/**
	 * The four content-type values are distinct strings, and each equals its constant name.
	 */
	public static final String CONTROLLER_CONTENT_TYPE_TV = "CONTROLLER_CONTENT_TYPE_TV";
	public static final String CONTROLLER_CONTENT_TYPE_VOD = "CONTROLLER_CONTENT_TYPE_VOD";
	public static final String CONTROLLER_CONTENT_TYPE_VOD_SERIES = "CONTROLLER_CONTENT_TYPE_VOD_SERIES";
	public static final String CONTROLLER_CONTENT_TYPE_TVOD = "CONTROLLER_CONTENT_TYPE_TVOD";

}
