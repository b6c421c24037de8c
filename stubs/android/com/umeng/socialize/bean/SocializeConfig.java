package com.umeng.socialize.bean;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng social SDK's per-service configuration: the sign-in handlers by request
 * code. Nothing here can sign in; the handlers are kept so that a sign-in result finds its
 * handler.
 */
public class SocializeConfig {
	private final List<UMSsoHandler> mSsoHandlers = new ArrayList<UMSsoHandler>();

	public UMWXHandler supportWXPlatform(Context context, String appId, String targetUrl) {
		return new UMWXHandler(appId, targetUrl);
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String targetUrl) {
		return new UMWXHandler(appId, targetUrl);
	}

	public void supportQQPlatform(Activity activity, String appId, String targetUrl) {
		// QQ shares only through its own app and sign-in, which this stand-in has not: nothing to set.
	}

	public void setSsoHandler(UMSsoHandler handler) {
		UMSsoHandler old = getSsoHandler(handler.getRequestCode());
		if (old != null) {
			mSsoHandlers.remove(old);
		}
		mSsoHandlers.add(handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : mSsoHandlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	// Sign-in is never available here, so switching it on or off changes nothing.
	public void openQQZoneSso() {
	}

	public void openSinaSso() {
	}

	public void openTencentWBSso() {
	}

	public void closeQQZoneSso() {
	}

	public void closeSinaSSo() {
	}

	public void closeTencentWBSso() {
	}

	// The stand-in has no share panel of its own (the app shows its own grid), so there is no
	// platform list to filter or order.
	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
	}
}
