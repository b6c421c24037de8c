package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng social SDK's share image: a local resource, a bitmap or a link.
 */
public class UMImage extends UMediaObject {
	private int mResId;
	private Bitmap mBitmap;
	private String mUrl;

	public UMImage(Context context, int resId) {
		mResId = resId;
	}

	public UMImage(Context context, Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public UMImage(Context context, String url) {
		mUrl = url;
	}
}
