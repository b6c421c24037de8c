package com.jaltero.system;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.jaltero.todaynet.R;

/**
 * The app's Application: keeps the activities that register themselves and the device id that
 * requests send.
 */
public class Application extends android.app.Application {
	public static boolean isHomeNewsAddToStack;
	private static Application instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getDeviceId_2 reads this static, so it must not be called before onCreate has run, or it
		// throws NullPointerException.
		instance = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * The platform's id of this device; where the platform has none, an id made once and kept in
	 * the preferences, so it stays the same across starts.
	 */
	public static String getDeviceId_2() {
		String id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			SharedPreferences sp = instance.getSharedPreferences(instance.getString(R.string.app_name), MODE_PRIVATE);
			id = sp.getString("device_id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// commit writes before it returns, so a later call, even after a restart, reads
				// this id instead of making a new one.
				sp.edit().putString("device_id", id).commit();
			}
		}
		return id;
	}
}
