package com.jaltero.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltero.todaynet.R;
import com.jaltero.util.Util;

/**
 * Key/value store behind NativeStorage (e.g. a news id set to "1" once read). Values sit in the app
 * preferences under a prefix, so clear removes only them.
 */
public class NativeStorageUtil {

	private static final String PREFIX = "native_storage_";

	public static void clear(Context context) {
		SharedPreferences sp = Util.getSharePre(context, R.string.app_name);
		SharedPreferences.Editor editor = sp.edit();
		// Removals wait in the editor until commit, so the keys do not change while the loop runs.
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith(PREFIX)) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	/**
	 * "" when nothing was set, never null.
	 */
	public static String get(Context context, String key) {
		return Util.getSharePreParam(context, PREFIX + key, "");
	}

	public static void set(Context context, String key, String value) {
		// The key is stored as PREFIX + key, e.g. "42" becomes "native_storage_42", which is what
		// clear looks for.
		Util.setSharePreParam(context, PREFIX + key, value);
	}
}
