/*
 * Reads and writes app preferences through Util's shared-preference helpers. Each getter has a
 * setter under the same key and returns a default when nothing is stored. The keys cover text
 * size, image mode, the day or night theme, a brightness value and two IMSI strings.
 */
package com.jaltero.setting;

import android.content.Context;

import com.jaltero.todaynet.R;
import com.jaltero.util.Util;

public class SettingUtil {
	public static final String SCREEN_BRIGHTNESS ="screenBrightness" ;
	public static final String PHONEIMSI_PRE ="phoneImsi1" ;
	public static final String PHONEIMSI_CURRENT ="phoneImsi2" ;
	public static final int TYPE_PRE = 1 ;
	public static final int TYPE_CURRENT = 2 ;
	public static final int FONT_SMALL = 1 ;
	public static final int FONT_MIDDLE = 2 ;
	public static final int FONT_BIG = 3 ;
	public static final int FONT_SUPERBIG = 4 ;
	public static final int DAYMODE = 1 ;
	public static final int NIGHTMODE = 2 ;
	public static final String FONT_SIZE = "size";
	public static final String PIC_MODE = "pic_mode";
	public static final String CURRENT_THEME = "currentTheme";
	
	/**
	 * Defaults to FONT_MIDDLE when no size has been saved.
	 */
	public static int getTextSize(Context context){
		return Util.getSharePreParam(context, FONT_SIZE, FONT_MIDDLE);
	}
	public static void setTextSize(Context context,int size){
		Util.setSharePreParam(context, FONT_SIZE, size);
	}
	public static boolean getPicMode(Context context){
		// Defaults to true when no value has been saved.
		return Util.getSharePreParam(context, PIC_MODE, true);
	}
	public static void setPicMode(Context context,boolean has_pic){
		Util.setSharePreParam(context, PIC_MODE, has_pic);
	}
	public static int getcurrentTheme(Context context){
		return Util.getSharePreParam(context, CURRENT_THEME, DAYMODE);
	}
	public static int createTheme(Context context){
		// Maps the stored theme to a style: DAYMODE gives AppTheme, and any other value, such as
		// NIGHTMODE, gives AppThemeN.
		return getcurrentTheme(context)==DAYMODE?R.style.AppTheme:R.style.AppThemeN;
	}
	public static void setcurrentTheme(Context context,int currentTheme){
		Util.setSharePreParam(context, CURRENT_THEME, currentTheme);
	}
	public static int getScreenBrightness(Context context){
		// Defaults to 1 when no value is stored.
		return Util.getSharePreParam(context, SCREEN_BRIGHTNESS, 1);
	}
	public static void setScreenBrightness(Context context ,int screenBrightness){
		Util.setSharePreParam(context, SCREEN_BRIGHTNESS, screenBrightness);
	}
	public static void setPhoneIMSI(Context context,String phoneIMSI,int type){
		// TYPE_CURRENT selects the second key. Any other type, not just TYPE_PRE, falls back to
		// the first key, so a type of 7 writes under PHONEIMSI_PRE.
		String pre = PHONEIMSI_PRE;
		if(TYPE_CURRENT == type){
			pre = PHONEIMSI_CURRENT;
		}		
		Util.setSharePreParam(context, pre, phoneIMSI);
	}
	public static String getPhoneIMSI(Context context,int type){
		String pre = PHONEIMSI_PRE;
		if(TYPE_CURRENT == type){
			pre = PHONEIMSI_CURRENT;
		}
		// Returns an empty string when nothing is stored under the chosen key.
		return Util.getSharePreParam(context, pre, "");
	}
}
