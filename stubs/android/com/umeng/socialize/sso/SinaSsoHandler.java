package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK's Sina Weibo sign-in handler (see UMSsoHandler).
 */
public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(5702);
	}
}
