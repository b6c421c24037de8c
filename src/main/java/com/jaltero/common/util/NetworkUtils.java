package com.jaltero.common.util;

import android.content.Context;

/**
 * Network checks used before requests; the work is done by com.jaltero.netjudge.NetworkUtils.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		// True only when the active network is connected, not merely connecting.
		return com.jaltero.netjudge.NetworkUtils.isNetworkAvailable(context);
	}
}
