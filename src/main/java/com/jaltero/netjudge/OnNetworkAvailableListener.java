/*
 * Callbacks that ListenNetStateReceiver fires when the network is lost or moves onto mobile data.
 */
package com.jaltero.netjudge;

public interface OnNetworkAvailableListener {

	void onNetworkAvailable();
	void onNetworkUnavailable();
	void onOtherToMobile(String network_name);
	void onWifiToMobile(String network_name);
	void onMobileAvailable(String network_name);
}
