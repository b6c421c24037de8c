/*
 * Keeps one instance per process, bound to the application context. start seeds the fix with the
 * newest last-known location across all enabled providers and registers for updates on each one.
 * After that, every update simply replaces the stored fix, whatever its provider or accuracy.
 */
package com.jaltero.open;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * 定位: 用系统的位置服务记下最近的经纬度,发表评论时一起发出。没有位置时经纬度是空串。
 */
public class LocationManager implements LocationListener {
	/**
	 * Passed to requestLocationUpdates as the minimum time of 60 000 ms and the minimum distance
	 * of 100 m between updates.
	 */
	private static final long MIN_TIME = 60 * 1000;// ms
	private static final float MIN_DISTANCE = 100;// m
	private static LocationManager instance;
	private android.location.LocationManager manager;
	private Location location;
	String tag = "LocationManager";

	private LocationManager(Context context) {
		manager = (android.location.LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManager getInstance(Context context) {
		if (instance == null) {
			// Storing the application context means the singleton never holds on to an activity.
			instance = new LocationManager(context.getApplicationContext());
		}
		return instance;
	}

	public void start() {
		try {
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				// Comparing getTime keeps the most recent fix. With a GPS fix at t=100 and a
				// network fix at t=200, the network fix wins.
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
				manager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
			}
		} catch (SecurityException e) {
			// 没有定位权限: 经纬度保持为空
			Log.d(tag, "no location permission");
		}
	}

	public void stop() {
		// removeUpdates detaches this listener from every provider that start registered it with.
		manager.removeUpdates(this);
	}

	public String getLongitude() {
		return location == null ? "" : String.valueOf(location.getLongitude());
	}

	public String getLatitude() {
		return location == null ? "" : String.valueOf(location.getLatitude());
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
