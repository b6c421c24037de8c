/*
 * The preference flag is written right after the broadcast goes out, whether or not the launcher
 * acts on it. So a shortcut that was not created is never tried again.
 */
package com.jaltero.open;

import android.app.Activity;
import android.content.Intent;

import com.jaltero.todaynet.R;
import com.jaltero.util.Util;

/**
 * 桌面快捷方式: 第一次启动时给启动页放一个快捷方式,以后不再放。
 */
public class ShortCut {
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String KEY_SHORTCUT_CREATED = "shortcut_created";

	public static void createShortCut(Activity activity) {
		if (Util.getSharePreParam(activity, KEY_SHORTCUT_CREATED, false)) {
			return;
		}
		// 点快捷方式和点桌面图标一样,从启动页进入
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(activity, activity.getClass());

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// Setting duplicate to false asks the launcher not to add a second icon with the same
		// name.
		shortcut.putExtra("duplicate", false);
		activity.sendBroadcast(shortcut);
		Util.setSharePreParam(activity, KEY_SHORTCUT_CREATED, true);
	}
}
