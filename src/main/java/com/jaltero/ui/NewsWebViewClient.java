/*
 * Intercepts link clicks inside a news WebView so that related-news links open the app's native
 * detail screen instead of loading in the page. Every other URL returns false, so the WebView
 * loads it as usual. The other callbacks are empty or only call the base class.
 */
package com.jaltero.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltero.news.todaynet.NewsDetailActivity;

public class NewsWebViewClient extends WebViewClient {
	
	Context context;
	
	public NewsWebViewClient(Context context){
		this.context = context;
	}
	@Override
	public void onLoadResource(WebView view, String url) {
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean finished = false;
		//强制程序界面跳转
		if(url.startsWith("http://inews.qq.com/getRelateNews")){
			// The id query parameter fills both extras. For example, a link ending in ?id=123
			// sends title "123" and id "123" to NewsDetailActivity.
			String title = Uri.parse(url).getQueryParameter("id");
			String id = title;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("id", id);
			intent.putExtras(bundle);
			intent.setClass(context, NewsDetailActivity.class);
			context.startActivity(intent);
			// Returning true tells the WebView not to load the intercepted link itself.
			finished = true;
		}
		return finished;
	}

}
