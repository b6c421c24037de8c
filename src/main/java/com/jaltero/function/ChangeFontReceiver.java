/*
 * Broadcast receiver type; its onReceive takes no action on the intent it gets.
 */
package com.jaltero.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChangeFontReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
