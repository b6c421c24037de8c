package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's list of share targets (platforms). Only the values the app
 * names exist.
 */
public enum SHARE_MEDIA {
	WEIXIN, SINA, WEIXIN_CIRCLE, TENCENT, QZONE, QQ, EMAIL, SMS, LAIWANG, LAIWANG_DYNAMIC,
	YIXIN, YIXIN_CIRCLE, TWITTER, FACEBOOK, GOOGLEPLUS, DOUBAN, RENREN, GENERIC, INSTAGRAM
}
