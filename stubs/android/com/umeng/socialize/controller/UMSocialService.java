package com.umeng.socialize.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's social service: keeps the share text and media set on it
 * and posts a share. Email and SMS are handed to the platform's send intents with the share
 * text; every other platform would need its own sign-in or app, which this stand-in has not, so
 * it reports failure to the listener. The user centre needs a sign-in too: it only says so.
 */
public class UMSocialService {
	/** Result codes given to SnsPostListener.onComplete: handed on, needs sign-in, no app to send. */
	private static final int CODE_OK = 200;
	private static final int CODE_NO_SIGN_IN = 401;
	private static final int CODE_NO_APP = 404;

	private final SocializeConfig mConfig = new SocializeConfig();
	private final SocializeEntity mEntity;
	private final Map<SHARE_MEDIA, String> mWebSites = new HashMap<SHARE_MEDIA, String>();
	private String mShareContent;
	private UMediaObject mShareMedia;

	UMSocialService(String descriptor) {
		mEntity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		mShareMedia = media;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		mWebSites.put(platform, url);
	}

	public void openUserCenter(Context context, int flags) {
		Toast.makeText(context, "用户中心需要登录社交平台，当前版本无法登录", Toast.LENGTH_LONG).show();
	}

	public void postShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		Intent intent = null;
		if (platform == SHARE_MEDIA.EMAIL) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_TEXT, mShareContent);
		} else if (platform == SHARE_MEDIA.SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", mShareContent);
		}
		int code = CODE_NO_SIGN_IN;
		if (intent != null) {
			try {
				context.startActivity(intent);
				code = CODE_OK;
			} catch (ActivityNotFoundException e) {
				code = CODE_NO_APP;
			}
		}
		listener.onComplete(platform, code, mEntity);
	}
}
