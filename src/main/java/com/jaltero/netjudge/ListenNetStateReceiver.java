/*
 * Watches connectivity broadcasts and turns changes in network type, as classified by
 * NetworkUtils, into calls on one OnNetworkAvailableListener. bind registers the receiver and
 * unbind removes it, so each bind needs a matching unbind on the same context.
 * checkConnectionOnDemand and onReceive both record the type they saw in preType. onReceive
 * compares against it to tell a real change from a repeated broadcast, and toMobile reads it to
 * tell where the switch came from. Listener calls are skipped while no listener is set.
 */
package com.jaltero.netjudge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class ListenNetStateReceiver extends BroadcastReceiver {


	private final ConnectivityManager connectivityManager;
	private OnNetworkAvailableListener onNetworkAvailableListener;
	Context context;

	/**
	 * Last type seen by either check; read by onReceive and toMobile before being overwritten.
	 */
	int preType;
	int currentType;
	String tag= "ListenNetStateReceiver";


	public ListenNetStateReceiver(Context context) {
		connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.context = context;
		
	}

	public void bind(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(this,filter);


	}

	public void unbind(){
		context.unregisterReceiver(this);

	}

	/**
	 * Reports the current state once: Wi-Fi is silent, 2G, 3G or 4G call onMobileAvailable with
	 * that name, and anything else calls onNetworkUnavailable. It also seeds preType for the next
	 * broadcast.
	 */
	public void checkConnectionOnDemand(){
		preType = NetworkUtils.getNetWorkType(context);

		Log.d(tag, "checkConnectionOnDemand preType"+preType);
		switch (preType) {


		case NetworkUtils.TYPE_WIFI:
			break;

		case NetworkUtils.TYPE_2G:
			String network_name = "2G";
			if(onNetworkAvailableListener!=null){
				onNetworkAvailableListener.onMobileAvailable(network_name);
			}
			break;


		case NetworkUtils.TYPE_3G:
			network_name = "3G";

			if(onNetworkAvailableListener!=null){
				onNetworkAvailableListener.onMobileAvailable(network_name);
			}
			break;

		case NetworkUtils.TYPE_4G:
			network_name = "4G";

			if(onNetworkAvailableListener!=null){
				onNetworkAvailableListener.onMobileAvailable(network_name);
			}
			break;

		default:
			if(onNetworkAvailableListener!=null){
				onNetworkAvailableListener.onNetworkUnavailable();
			}
			break;
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		currentType = NetworkUtils.getNetWorkType(context);
		Log.d(tag, "onReceive currentType"+currentType);
		// Changes into a mobile type notify and losing the network (neither Wi-Fi nor mobile)
		// reports it; switching to Wi-Fi or staying on the same type is ignored.
		if(isMobileNet(currentType)){
			if (preType != currentType) {
				switch (currentType) {

				case NetworkUtils.TYPE_2G:
					String network_name = "2G";
					toMobile(network_name);
					break;


				case NetworkUtils.TYPE_3G:
					network_name = "3G";

					toMobile(network_name);
					break;

				case NetworkUtils.TYPE_4G:
					network_name = "4G";

					toMobile(network_name);
					break;
		 

				} 
			} 
		}else if(currentType != NetworkUtils.TYPE_WIFI && onNetworkAvailableListener!=null){
			onNetworkAvailableListener.onNetworkUnavailable();
		}

		// Stored on every broadcast, including Wi-Fi and a lost network, so a later move to mobile
		// is compared with it.
		preType = currentType;
	}

	/**
	 * Coming from Wi-Fi (type 0) goes to onWifiToMobile, which pauses and prompts; any other
	 * previous type goes to onOtherToMobile.
	 */
	private void toMobile(String network_name) {
		if (onNetworkAvailableListener != null) {
			if (preType == NetworkUtils.TYPE_WIFI) onNetworkAvailableListener.onWifiToMobile(network_name);
			else onNetworkAvailableListener.onOtherToMobile(network_name);
		}
	}

	 /**
	  * True only for the three mobile types; Wi-Fi and every other value give false.
	  */
	 public boolean isMobileNet(int type){
     	if(type==NetworkUtils.TYPE_2G||
     			type==NetworkUtils.TYPE_3G||
     			type==NetworkUtils.TYPE_4G
     			){
     		return true;
     	}else{
     		return false;
     	}
   }
	 
	public void setOnNetworkAvailableListener(
			OnNetworkAvailableListener onNetworkAvailableListener) {
		this.onNetworkAvailableListener = onNetworkAvailableListener;
	}
}
