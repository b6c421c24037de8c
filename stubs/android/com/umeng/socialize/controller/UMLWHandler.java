package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK's LaiWang platform handler: holds the link, title and source
 * given. LaiWang shares only through its own app, which this stand-in cannot reach.
 */
public class UMLWHandler {
	private final String mTargetUrl;
	private String mTitle;
	private String mMessageFrom;

	UMLWHandler(String targetUrl) {
		mTargetUrl = targetUrl;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setMessageFrom(String messageFrom) {
		mMessageFrom = messageFrom;
	}
}
