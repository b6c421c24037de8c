/*
 * Reads and writes app settings as shared-preference values through Util's get/set helpers, one
 * string key per setting. Each getter supplies a default used when nothing is stored: middle font
 * size, pictures on, day theme, brightness 1, and a default string for the card IMSI. createTheme
 * turns the stored theme value into a style resource. The IMSI accessors choose between two keys
 * by the type argument.
 */
package com.jaltero.setting;

import android.content.Context;

import com.jaltero.todaynet.R;
import com.jaltero.util.Util;

/**
 * 配置
 * 写共享参数
 *
 */
public class Config {
	
	//字体大小
	public final static int FONT_SMALL = 1;//小
	public final static int FONT_MIDDLE = 2;//中，这里是默认的
	public final static int FONT_BIG = 3;//大
	public final static int FONT_SUPERBIG = 4;//超大
	//白天模式和夜间模式
	public final static int DAYMODE = 1;//白天模式,默认为白天模式
	public final static int NIGHTMODE = 2;//夜间模式
	
	/**
	 * Preference keys; renaming one makes values saved under the old key unreachable.
	 */
	public final static String FONT_SIZE = "size";//记录字体大小
	public final static String PIC_MODE = "pic_mode";//是否是无图模式
	public final static String CURRENT_THEME = "currentTheme";//当前主题
	public final static String SCREEN_BRIGHTNESS = "screenBrightness";//屏幕亮度
	public final static String PHONEIMSI_PRE = "phoneImsi1";//存储上一次的手机imsi
	public final static String PHONEIMSI_CURRENT = "phoneImsi2";//当前手机卡的IMSI
	/**
	 * Any value other than TYPE_CURRENT selects the previous-IMSI key.
	 */
	public final static int TYPE_PRE = 1;//上次手机卡IMSI
	public final static int TYPE_CURRENT = 2;//当前的手机卡IMSI
	
	public static int getTextSize(Context context){
		return Util.getSharePreParam(context, FONT_SIZE, FONT_MIDDLE);
	}
	
	public static void setTextSize(Context context, int size){
		Util.setSharePreParam(context, FONT_SIZE, size);
	}
	
	public static boolean getPicMode(Context context){
		// Returns true when no value has been stored.
		return Util.getSharePreParam(context, PIC_MODE, true);
	}
	
	public static void setPicMode(Context context, boolean hasPic){
		Util.setSharePreParam(context, PIC_MODE, hasPic);
	}
	
	/**获取当前主题*/
	public static int getcurrentTheme(Context context){
		return Util.getSharePreParam(context, CURRENT_THEME, DAYMODE);
	}
	
	/**设置当前主题*/
	public static void setcurrentTheme(Context context,int theme){
		Util.setSharePreParam(context, CURRENT_THEME, theme);
	}
	
	/** 储存到本地的参数确定创建的theme*/
	public static int createTheme(Context context){
		int theme;
		// Only a stored value equal to DAYMODE gives AppTheme; NIGHTMODE or any other number, for
		// example 3, gives AppThemeN.
		if (getcurrentTheme(context) == DAYMODE) {//若当前主题为白天环境
			theme = R.style.AppTheme;
		}else{
			theme = R.style.AppThemeN;
		}
		return theme;
	}
	
	/**获得屏幕亮度参数*/
	public static int getScreenBrightness(Context context){
		// The default is the DAYMODE constant, so an unset brightness reads as 1.
		return Util.getSharePreParam(context, SCREEN_BRIGHTNESS, DAYMODE);
	}
	
	/**设置屏幕亮度参数*/
	public static void setScreenBrightness(Context context,int screenBrightness){
		Util.setSharePreParam(context, SCREEN_BRIGHTNESS, screenBrightness);
	}
	
	/**设置手机卡imsi*/
	public static void setPhoneIMSI (Context context,String value,int type ) {
		String keyName = PHONEIMSI_PRE;
		if (type == TYPE_CURRENT) {
			keyName = PHONEIMSI_CURRENT;
		}
		Util.setSharePreParam(context, keyName, value);
	}
	
	/**获取手机卡imsi*/
	public static String getPhoneIMSI (Context context,int type ) {
		// Same key choice as setPhoneIMSI, so a value written with a given type is read back with
		// that same type.
		String keyName = PHONEIMSI_PRE;
		if (type == TYPE_CURRENT) {
			keyName = PHONEIMSI_CURRENT;
		}
		return Util.getSharePreParam(context, keyName, "");
	}
}
