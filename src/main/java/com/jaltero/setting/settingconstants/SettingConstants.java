/*
 * Integer codes 0 through 8 that identify settings entries; SettingObjectList stores them as each
 * item's position, so they must stay distinct.
 */
package com.jaltero.setting.settingconstants;

public class SettingConstants {
	/** 我的收藏 */
	public static final int FAVPROTE = 0;
	/** 搜索新闻 */
	public static final int SEARCH_NEWS = 1;
	/** 背景模式*/
	public static final int MODE = 2;
	
	/** 立即清理缓存*/
	public static final int CLEAN_CACHE = 3;
	/** 意见反馈 */
	public static final int FEEDBACK=4;
	/** 高级设置 */
	public static final int ADVANCED_SETTING = 5;
	/** 版本更新 */
	public static final int VERSION_UPDATE = 6;
	/** 新手引导 */
	public static final int BEGINNERS_GUIDE = 7;
	/** 关于我们 */
	public static final int ABOAT = 8;
}
