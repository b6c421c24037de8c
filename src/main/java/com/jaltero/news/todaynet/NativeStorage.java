/*
 * Gives WebView JavaScript key-value storage, with each method passing its arguments and the held
 * Context to NativeStorageUtil. A null key or value makes get return null and set do nothing,
 * while clear acts only when key is null.
 */
package com.jaltero.news.todaynet;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jaltero.widget.NativeStorageUtil;

public  class NativeStorage {
	Context context;

	public NativeStorage(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void clear(String key) {
		if (key == null) {
			NativeStorageUtil.clear(context);
		}
	}

	@JavascriptInterface
	public String get(String key) {
		String result = null;
		if (key != null) {
			result = NativeStorageUtil.get(context, key);
		}
		return result;
	}

	@JavascriptInterface
	public void set(String key, String value) {
		if (key != null && value != null) {
			NativeStorageUtil.set(context, key, value);
		}
	}

	@Override
	@JavascriptInterface
	public String toString() {
		return "nativeStorage";
	}
}
