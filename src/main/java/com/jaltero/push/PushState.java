/*
 * Turns push on or off by starting or stopping PushService and AlarmSysService together, according
 * to the boolean PushUtil stores under PushState, which defaults to on. setPushState writes the
 * switch value first and then applies it, while initPushState applies the stored value as it is.
 */
package com.jaltero.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;

public class PushState {
	String PushState = "PushState";
	Context context;
	String tag = PushState;
	String pushStatus = "1";

	Intent pushServiceIntent;
	Intent AlarmSysServiceIntent;
	boolean isError = false;
	Intent myPushServiceIntent;

	public PushState(Context context) {
		this.context = context;
		pushServiceIntent = new Intent(context, PushService.class);
		AlarmSysServiceIntent = new Intent(context, AlarmSysService.class);
	}

	public void setPushState(CompoundButton buttonView, boolean isChecked) {
		PushUtil.setPush_state(context, isChecked);
		changePushState(buttonView); // start or stop the services to match
	}

	public void changePushState(CompoundButton buttonView) {
		if (isPushStopped()) {
			Log.d(tag, "stopPush");
			stopPush();
			// pushStatus mirrors the state just applied: "0" for stopped, "1" for running.
			pushStatus = "0";
		} else {
			Log.d(tag, "resumePush");
			resumePush();
			pushStatus = "1";
		}
	}

	public void initPushState() {

		if (isPushStopped()) {
			Log.d(tag, "stopPush");
			stopPush();
			pushStatus = "0";
		} else {
			Log.d(tag, "resumePush");
			resumePush();
			pushStatus = "1";
		}
	}

	public void stopPush() {
		context.stopService(pushServiceIntent);
		context.stopService(AlarmSysServiceIntent);
	}

	public void handlerError(CompoundButton buttonView) {
		setError(true);
		boolean isPushStopped = isPushStopped();
		// Flips the stored state: if push was stopped (stored false), true is stored, the button
		// is checked and the services start; if push was running, the reverse happens.
		PushUtil.setPush_state(context, isPushStopped);
		if (buttonView != null) {
			buttonView.setChecked(isPushStopped);
		}
		if (isPushStopped) {
			resumePush();
		} else {
			stopPush();
		}
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public boolean isPushStopped() {
		return !PushUtil.getPush_state(context);
	}

	public void resumePush() {
		context.startService(pushServiceIntent);
		context.startService(AlarmSysServiceIntent);
	}
}
