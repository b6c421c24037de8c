package com.umeng.socialize.controller;

import android.app.Activity;

/**
 * Stand-in for the Umeng social SDK's Instagram platform handler. Instagram shares only through
 * its own app, which this stand-in cannot reach, so adding it changes nothing.
 */
public class UMInstagramHandler {

	public UMInstagramHandler(Activity activity) {
	}

	public void addToSocialSDK() {
	}
}
