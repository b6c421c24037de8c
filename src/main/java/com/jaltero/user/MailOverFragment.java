/*
 * Shows the mail-sent page for RegisterActivity's MAIL_OVER case. initView reads the address
 * stored through UserUtil once and then sets it to null, and initViewUtil renders an HTML message
 * containing that address into a WebView. The page colors follow night mode, and clicks on its two
 * links go through the RegisterWebViewClient built with the same address.
 */
package com.jaltero.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.todaynet.R;
import com.jaltero.ui.RegisterWebViewClient;

import java.util.List;
import java.util.Map;

public class MailOverFragment extends BaseFragment{

	WebView webView;
	TextView message;
	String email;

	@Override
	public void onClick(View v) {}


	@Override
	public void initView() {
		webView = (WebView) parent.findViewById(R.id.webview);
		// The address is read here and cleared a few lines below, so it must be stored before this
		// fragment is created.
		email = UserUtil.getMailAccountNum(context);
		webView.setWebViewClient(new RegisterWebViewClient(context, email));
		// Color 0 is fully transparent, so no default WebView background shows behind the page's
		// own CSS background.
		webView.setBackgroundColor(0);
		message = (TextView) parent.findViewById(R.id.message);
		UserUtil.setMailAccountNum(context, null);
	}

	
	@Override
	protected void initViewUtil() {
		super.initViewUtil();
		// Needs the webView set in initView. The HTML is built for the current night-mode flag and
		// loaded with a null base URL.
		String descript = retRegStr(viewUtil.is_night_mode());
		webView.loadDataWithBaseURL(null, descript, "text/html", "UTF-8", null);
	}


	/**
	 * Picks one of two style blocks (a dark or a light background and text) and appends the same
	 * body text after it. The body embeds the email field exactly as initView read it, null
	 * included.
	 */
	public String retRegStr(boolean isNightMode){
		StringBuffer reg = new StringBuffer();
		StringBuffer style = new StringBuffer();
		if(isNightMode){
			style.append("<style >body{background-color:#2f3133;color:#f0f4f8; font-size:18px;line-height:25px; }.extra{color:#b0b5b8; font-size:16px;}.email{color:#2a8bdb;}a{text-decoration :none;color:#2a8bdb;}</style>");
		}else{
			style.append("<style >body{background-color:#f6f6f6;color:#212121; font-size:18px;line-height:25px;}.extra{color:#999999; font-size:16px;}.email{color:#2a8bdb;}a{text-decoration :none;color:#2a8bdb;}</style>");
		}
		reg.append(style);
		reg.append("登录邮箱: <span class=\"email\">"+email+"</span> 并按邮件指示操作即可."+"<br/>");
		reg.append("<p><div class=\"extra\">还没有收到验证邮件? <br/>");
		reg.append("1. 尝试到广告邮件、垃圾目录里找找看<br/>");
		reg.append("2. <span class=\"email\"><a href=\"http://com.jaltero.greateriver/repostmail\">再次发送验证邮件</a> </span><br/>");
		reg.append("3. 如果生性注册验证邮件仍然没有收到. 请<span class=\"email\"><a href=\"http://com.jaltero.greateriver/changemail_address\">更换另一个邮件地址 </a></span><br/></div></p>");
		return reg.toString();
	}

	
	
	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> data) {}

	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return (ViewGroup)inflater.inflate(R.layout.user_register_mail_over_content, container,false);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		viewUtil.setTextColor(context, message, R.color.news_title);
	}
}
