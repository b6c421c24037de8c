package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Umeng social SDK's sign-in (SSO) handler base: one per web platform, found by
 * the request code its sign-in would be started with. This stand-in starts no sign-in, so a
 * result handed to it is only logged.
 */
public abstract class UMSsoHandler {
	private final int mRequestCode;

	protected UMSsoHandler(int requestCode) {
		mRequestCode = requestCode;
	}

	public int getRequestCode() {
		return mRequestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.d("UMSsoHandler", getClass().getSimpleName() + " got result " + resultCode
				+ " for request " + requestCode + "; no sign-in service here, nothing to finish");
	}
}
