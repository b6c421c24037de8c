package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK's WeChat platform handler: holds the app id, link and the
 * titles given. WeChat shares only through its own app, which this stand-in cannot reach.
 */
public class UMWXHandler {
	private final String mAppId;
	private final String mTargetUrl;
	private String mTitle;
	private String mCircleTitle;

	public UMWXHandler(String appId, String targetUrl) {
		mAppId = appId;
		mTargetUrl = targetUrl;
	}

	public void setWXTitle(String title) {
		mTitle = title;
	}

	public void setCircleTitle(String title) {
		mCircleTitle = title;
	}
}
