package com.umeng.socialize.controller;

import android.app.Activity;

/**
 * Stand-in for the Umeng social SDK's YiXin platform handler. YiXin shares only through its own
 * app, which this stand-in cannot reach, so adding it changes nothing.
 */
public class UMYXHandler {

	public UMYXHandler(Activity activity, String appId) {
		this(activity, appId, false);
	}

	public UMYXHandler(Activity activity, String appId, boolean isCircle) {
	}

	public void addToSocialSDK() {
	}
}
