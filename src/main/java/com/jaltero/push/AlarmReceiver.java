package com.jaltero.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = "AlarmReceiver";

	private static final String SYSTEM_BROADCAST_ACTION = "android.intent.action.BOOT_COMPLETED";

	/**
	 * Same string as PushService.ACTION, which PushService broadcasts from onDestroy.
	 */
	private static final String PU_ACTION = "com.jaltero.news.greatriver.push.PushService";

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
	}

}
