/*
 * Watches link clicks inside the registration WebView for two app-specific URL prefixes. One
 * prefix calls makeBack on the hosting RegisterActivity. The other asks the server to resend the
 * verification mail to the stored email and reports the result in a Toast. Any other URL returns
 * false and loads normally. The context passed in must be a RegisterActivity, because the
 * change-address branch casts it.
 */
package com.jaltero.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jaltero.net.Interface;
import com.jaltero.todaynet.R;
import com.jaltero.user.RegisterActivity;

import java.util.List;
import java.util.Map;

public class RegisterWebViewClient extends WebViewClient {

	Context context;
	String email;
	public RegisterWebViewClient(Context context, String email){
		this.context = context;
		this.email = email;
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
		if(url.startsWith("http://com.jaltero.greateriver/changemail_address")){
			RegisterActivity activity = (RegisterActivity) context;
			activity.makeBack();
			finished = true;
		}
		else if(url.startsWith("http://com.jaltero.greateriver/repostmail")){
			makeRepostMail();
			finished = true;
		}
		return finished;
	}
	
	public void makeRepostMail() {
		Interface il = Interface.getInstance();
		// The reply arrives later through the callback. lists holds result tables, and the first
		// row of the first table carries the status and error fields.
		il.doGetUserReSendVerify(context,email, new Interface.DataCallBack() {
			@Override
			public void data(int returnCode, String type,
					List<List<Map<String, Object>>> lists) {
				
				// A return code of 0 is the only path that reads the reply; any other value shows the
				// generic load failure message.
				if (returnCode == 0) {
					
					if (lists.size() > 0){
						// remove(0) takes the first table out of the callback's list. An empty
						// first table would throw at get(0).
						List<Map<String, Object>> dataList = lists.remove(0);
						Map<String, Object>  itemMap= dataList.get(0);
						// A status of "0" shows the server's error text; any other status shows
						// the mail-sent message. A missing status throws NullPointerException
						// here.
						if(((String)itemMap.get("status")).equals("0")){
							String error = (String)itemMap.get("error");
							Toast.makeText(context, error, 3000).show();
						}
						else{
							Toast.makeText(context, R.string.verify_mail_has_send, 3000).show();
						}
					}
					
				} else {
					Toast.makeText(context, R.string.error_load_failed_try_again, 3000).show();
				}
			}
		});

	}

	
}
