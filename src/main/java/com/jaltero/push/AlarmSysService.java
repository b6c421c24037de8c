package com.jaltero.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Keeps push going: while running it arms a repeating alarm every PushUtil push_internal_time
 * minutes whose broadcast (PushService.ACTION) reaches AlarmReceiver, which starts push again
 * when PushService is not running. Stopping it disarms the alarm.
 */
public class AlarmSysService extends Service {
	private PendingIntent alarmIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.setAction(PushService.ACTION);
		// Same intent, request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent each
		// time, so cancel in onDestroy matches it.
		alarmIntent = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Minutes to milliseconds, e.g. 15 gives 900000.
		long interval = PushUtil.getPush_internal_time(this) * 60 * 1000L;
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Wakes the device; the first alarm fires one interval from now, not at once.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + interval, interval, alarmIntent);
	}

	@Override
	public void onDestroy() {
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarmIntent);
		super.onDestroy();
	}
}
