/*
 * Confirmation step that tells the user which account the recovery is for, reading the account
 * stored by the first step. applyTheme gives its line and texts themed resources.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class FindPasswordNextFragment extends BaseFragment{
	TextView message;
	TextView extra;
	ImageView line;
	
	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void initView() {
		message = (TextView)parent.findViewById(R.id.message);
		extra = (TextView)parent.findViewById(R.id.extras);
		line = (ImageView)parent.findViewById(R.id.line);
		// The stored account is read and shown, then set to null, so the value left by the first
		// step is used by this one display.
		String account_num = UserUtil.getMailAccountNum(context);
		message.setText(getString(R.string.you_are_finding) + account_num + getString(R.string.is_password));
		UserUtil.setMailAccountNum(context, null);
		extra.setText(R.string.has_send_a_mail_to_find_password);
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> data) {
		
	}
	
	@Override
	public ViewGroup init_init(LayoutInflater inFlater, ViewGroup parent,
			Bundle b) {
		return (ViewGroup) inFlater.inflate(R.layout.user_find_password_next,
				parent, false);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		super.applyTheme();
		// All three go through viewUtil, so their night variants apply in the night theme.
		viewUtil.setBackgroundDrawable(context,line,R.drawable.user_line);
		viewUtil.setTextColor(context,message,R.color.news_detail_content);
		viewUtil.setTextColor(context,extra,R.color.news_extra);
	}
	
	
}
