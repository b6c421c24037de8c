/*
 * Shows the same phone-or-mail choice as a fragment, and reports the pick to the host activity
 * instead of starting screens itself. onAttach casts the host to ChangeFragmentListenner, so a
 * host must implement it before the fragment is attached. init_init inflates the content layout,
 * initView looks up the rows, icons and title inside it, and onClick forwards SELECT_PHONE or
 * SELECT_MAIL to the host. applyTheme then sets backgrounds, icons and text colors on those same
 * views, so it needs initView to have run first.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;

/**
 * <br>类描述:选择注册方式
 */
public class SelectRegisterWayFragment extends BaseFragment {
	
	EditText account_password_input;//用户名输入框
	RelativeLayout select_phone;//手机注册布局
	RelativeLayout select_mail;//邮箱注册布局
	Button login_btn;//登录按钮
	
	ImageView user_select_phone;//手机注册图标
	ImageView user_select_mail;//邮箱注册图标
	TextView title;//标题
	
	ChangeFragmentListenner changeFragmentListenner;
	
	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// attachToRoot is false, so parent only supplies layout params and the caller attaches the
		// returned view.
		return (ViewGroup) inflater.inflate(R.layout.user_select_register_way_content, parent,false);
	}

	@Override
	public void initView() {
		// Lookups go through the inherited parent view rather than the activity, because these
		// views live in this fragment's own layout.
		select_phone = (RelativeLayout)parent.findViewById(R.id.select_phone);
		select_phone.setOnClickListener(this);
		select_mail = (RelativeLayout)parent.findViewById(R.id.select_mail);
		select_mail.setOnClickListener(this);
		user_select_phone = (ImageView)parent.findViewById(R.id.user_select_phone);
		user_select_mail = (ImageView)parent.findViewById(R.id.user_select_mail);
		title = (TextView)parent.findViewById(R.id.title);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast runs at attach time, so a host that does not implement the interface fails
			// at once with a ClassCastException naming the host, not on the first tap.
			changeFragmentListenner = (ChangeFragmentListenner) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implements ChangeFragmentListenner");
		}
	}
	
	@Override
	public void fillView(List<List<Map<String, Object>>> data) {
		
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		return false;
	}

	@Override
	public void onClick(View view) {
		// Only the two rows are handled; unlike the activity version, other ids are ignored and
		// nothing is passed to the base class.
		switch (view.getId()) {
		case R.id.select_phone:
			changeFragmentListenner.onchage(ChangeFragmentListenner.SELECT_PHONE);
			break;
		case R.id.select_mail:
			changeFragmentListenner.onchage(ChangeFragmentListenner.SELECT_MAIL);
			break;
		default:
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		super.applyTheme();
		// Both rows share the same background drawable, and only the icons differ.
		viewUtil.setBackgroundDrawable(context,select_mail, R.drawable.user_select_bg);
		viewUtil.setBackgroundDrawable(context,select_phone, R.drawable.user_select_bg);
		viewUtil.setImageDrawable(context,user_select_phone, R.drawable.user_select_phone);
		viewUtil.setImageDrawable(context,user_select_mail, R.drawable.user_select_mail);
		viewUtil.setTextColor(context, parent, R.id.phone_title, R.color.news_title);
		viewUtil.setTextColor(context, parent, R.id.mail_title, R.color.news_title);
		// Summaries here use news_extra, while the activity version colors them with
		// news_detail_content.
		viewUtil.setTextColor(context, parent, R.id.phone_summary, R.color.news_extra);
		viewUtil.setTextColor(context, parent, R.id.mail_summary, R.color.news_extra);
	}

}
