/*
 * Holds constant keys and values for the video player. Most string keys equal their own names, and
 * they name the position, length, url, content type and detail fields of a video. IS_FAVORITE and
 * NOT_FAVORITE are the two marker values for the favorite state.
 */
package com.jaltero.video;

/**
 * <br>类描述: 播放器常量类
 */
public class MediaConstants {

	/**视频位置  */
	public static final String VIDEO_POSITION = "VIDEO_POSITION";  
	/**  视频长度 */
	public static final String VIDEO_LEHGTH = "VIDEO_LEHGTH";  
	/** 视频url */
	public static final String VIDEO_URL = "VIDEO_URL";  
	
	
	/**
	 * FADE_OUT and SHOW_PROGRESS have distinct values, so code can tell them apart in one switch.
	 */
	public static final int FADE_OUT = 1;
	public static final int SHOW_PROGRESS = 2;
	
	/** 默认显示时间 */
	public static final int CONTROLLER_DEFALUT_TIMEOUT = 5000;
	/** 进度条最大值 */
	public static final long CONTROLLER_PROGRESS_MAX_SIZE = 1000l;
	
	/** 播放器内容类型表示 */
	public static final String CONTROLLER_CONTENT_TYPE = "CONTROLLER_CONTENT_TYPE";
	/**
	 * The four content type values are told apart only by their suffix: TV, TVOD, VOD or
	 * VOD_SERIES.
	 */
	public static final String CONTROLLER_CONTENT_TYPE_TV = "CONTROLLER_CONTENT_TYPE_TV";
	public static final String CONTROLLER_CONTENT_TYPE_TVOD = "CONTROLLER_CONTENT_TYPE_TVOD";
	public static final String CONTROLLER_CONTENT_TYPE_VOD = "CONTROLLER_CONTENT_TYPE_VOD";
	public static final String CONTROLLER_CONTENT_TYPE_VOD_SERIES = "CONTROLLER_CONTENT_TYPE_VOD_SERIES";
	
	/** 控制器 标题key */
	public static final String CONTROLLER_VOD_TITLE = "CONTROLLER_VOD_TITLE";
	/** 控制器 类型key */
	public static final String CONTROLLER_VOD_TYPE = "CONTROLLER_VOD_TYPE";
	/** 控制器 演员表key */
	public static final String CONTROLLER_VOD_ACTORS = "CONTROLLER_VOD_ACTORS";
	/** 控制器 导演表key */
	public static final String CONTROLLER_VOD_DIRECTORS = "CONTROLLER_VOD_DIRECTORS";
	/** 控制器 简介key */
	public static final String CONTROLLER_VOD_BRIEF = "CONTROLLER_VOD_BRIEF";
	/** 控制器 收藏key */
	public static final String CONTROLLER_VOD_IS_FAVORITE = "CONTROLLER_VOD_IS_FAVORITE";
	/** 控制器 播放时长key */
	public static final String CONTROLLER_DURATION = "CONTROLLER_DURATION";
	/** 控制器 播放地址key */
	public static final String CONTROLLER_VOD_LOCAL = "CONTROLLER_VOD_LOCAL";
	
	/**
	 * These two strings are the only favorite values defined here, so a check for the favorite
	 * state can compare against either one.
	 */
	public static final String IS_FAVORITE = "IS_FAVORITE";
	public static final String NOT_FAVORITE = "NOT_FAVORITE";

}
