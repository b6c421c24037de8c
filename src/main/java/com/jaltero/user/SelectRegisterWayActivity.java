/*
 * Shows the screen where the user picks phone or mail registration, and opens the matching
 * registration activity when a row is tapped. initView loads the layout, registers this activity
 * as click listener on both rows and sets up the header. onClick sends both rows through
 * switchToActivity and passes every other id to the base class. applyTheme recolors the
 * background, header and texts by resource id. The list callbacks are empty because this screen
 * takes no data.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.List;
import java.util.Map;

/**
 * <br>类描述:选择注册方式
 */
public class SelectRegisterWayActivity extends BaseActivity {
	
	int timerNum;
	
	EditText account_password_input;//用户名输入框
	RelativeLayout select_phone;//手机注册布局
	RelativeLayout select_mail;//邮箱注册布局
	Button login_btn;//登录按钮
	Button register_btn;//注册按钮
	View message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		// setContentView must run before the findViewById calls below; otherwise the lookups
		// return null and setOnClickListener throws.
		setContentView(R.layout.user_select_register_way);
		select_phone = (RelativeLayout)findViewById(R.id.select_phone);
		// Passing this as listener routes taps on both rows into onClick below.
		select_phone.setOnClickListener(this);
		select_mail = (RelativeLayout)findViewById(R.id.select_mail);
		select_mail.setOnClickListener(this);
		header = new Header(R.string.register_greatriver_news_paper, true, false, R.drawable.header_view_back, 0, this);
		// header and headerView_id are inherited fields; they are set here but not read in this
		// class.
		headerView_id = R.id.header_view; 
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> data) {

	}

	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		// The screen has no list content, so fillView is empty and this check always answers
		// false.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	@Override
	protected void initOtherView() {

	}
	
	public void resetAuthCodeBtn(){

	}
	
	public void switchToActivity(Class<?> cla){
		// The explicit intent names the target class directly, so no intent filter is involved.
		Intent intent = new Intent();
		intent.setClass(context, cla);
		startActivity(intent);
		// overridePendingTransition must follow startActivity straight away to replace the default
		// transition; the new screen enters with push_left_in.
		this.overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_phone:
			switchToActivity(RegisterPhoneActivity.class);
			break;
		case R.id.select_mail:
			switchToActivity(RegisterMailActivity.class);
			break;
		default:
			// Ids other than the two rows are left to the base class's click handling.
			super.onClick(view);
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void makeBack() {
		// Back plays the opposite pairing of switchToActivity: eternal for the incoming screen and
		// push_right_out for this one.
		doBack(R.anim.eternal,R.anim.push_right_out);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		// The base theme is applied first, so the colors set below win over it.
		super.applyTheme();
		View content = findViewById(R.id.content);
		viewUtil.setBackgroundColor(context, content, R.color.background_color);
		viewUtil.setBackgroundDrawable(context, headerView, R.drawable.header_bg);
		viewUtil.setBackgroundDrawable(context, headerView.getLeftButton(), R.drawable.header_view_back);
		viewUtil.setTextColor(context, R.id.title, R.color.news_title);
		viewUtil.setTextColor(context, R.id.phone_title, R.color.news_title);
		viewUtil.setTextColor(context, R.id.mail_title, R.color.news_title);
		viewUtil.setTextColor(context, R.id.phone_summary, R.color.news_detail_content);
		viewUtil.setTextColor(context, R.id.mail_summary, R.color.news_detail_content);
	}
}
