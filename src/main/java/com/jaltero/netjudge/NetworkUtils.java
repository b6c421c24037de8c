/*
 * Both public methods fetch the active network from the system ConnectivityManager on each call. A
 * missing service or no active network counts as disconnected, so isNetworkAvailable gives false
 * and getNetWorkType gives TYPE_NONE.
 */
package com.jaltero.netjudge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity state: whether a network is up, and its type as ListenNetStateReceiver switches
 * on it: 0 Wi-Fi, 1 2G, 2 3G, 3 4G, -1 none.
 */
public class NetworkUtils {

	public static final int TYPE_NONE = -1;
	public static final int TYPE_WIFI = 0;
	public static final int TYPE_2G = 1;
	public static final int TYPE_3G = 2;
	public static final int TYPE_4G = 3;

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static int getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		// Any connected type that is not mobile, Ethernet included, is reported as Wi-Fi.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return TYPE_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return TYPE_4G;
		// Mobile subtypes not listed above, such as UMTS, HSPA or unknown, fall through to 3G.
		// Only LTE counts as 4G.
		default:
			return TYPE_3G;
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
