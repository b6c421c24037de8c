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
		String action = intent.getAction();
		// After boot, or when PushService stopped or the keep-alive alarm fired: push again as its
		// preference says, unless PushService still runs.
		if ((SYSTEM_BROADCAST_ACTION.equals(action) || PU_ACTION.equals(action))
				&& !PushUtil.isServiceRunning(context, PushService.class.getName())) {
			new PushState(context).initPushState();
		}
	}

}
