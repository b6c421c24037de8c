package com.umeng.socialize.controller;

import android.app.Activity;

/**
 * Stand-in for the Umeng social SDK's LaiWang entry point: hands out a handler for LaiWang and
 * for LaiWang dynamic.
 */
public class UMLWService {

	public static UMLWHandler supportLWPlatform(Activity activity, String appToken, String appId,
			String targetUrl) {
		return new UMLWHandler(targetUrl);
	}

	public static UMLWHandler supportLWDynamicPlatform(Activity activity, String appToken,
			String appId, String targetUrl) {
		return new UMLWHandler(targetUrl);
	}
}
