package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng social SDK's Tencent Weibo sign-in handler (see UMSsoHandler).
 */
public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(5703);
	}
}
