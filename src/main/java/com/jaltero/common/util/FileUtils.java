/*
 * Makes one check on the external storage state, true only when it reports mounted.
 */
package com.jaltero.common.util;

import android.os.Environment;

public class FileUtils {

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isSdcardExists() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
