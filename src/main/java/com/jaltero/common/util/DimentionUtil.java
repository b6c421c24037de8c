/*
 * Each method reads the display metrics of the given context on every call; nothing is cached
 * between calls.
 */
package com.jaltero.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具: dp/px 换算、屏幕宽高(px)和文章网页的内容宽度。
 * com.jaltero.util.Dimention 是同一个类的另一个名字。
 */
public class DimentionUtil {

	/** 文章网页左右留白之和(dp) */
	private static final int WEBVIEW_MARGIN_DP = 20;

	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dp * density + 0.5f);
	}

	public static int getScreenWidthPx(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPx(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 网页内容宽度,单位是网页的 css px(即 dp):屏宽减去左右留白。
	 */
	public static int getWebViewWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, 1080 px at density 3 is 360 dp, and 360 - 20 = 340.
		return (int) (dm.widthPixels / dm.density) - WEBVIEW_MARGIN_DP;
	}
}
