/*
 * Lets the user change the account password from a form with a current-password field and a
 * new-password field. A single TextWatcher on both fields enables the OK button only while neither
 * field is blank. Pressing OK hides the keyboard and reads the account number from UserUtil. If a
 * network is available, it shows a progress view and calls Interface.doChangePassword. The
 * callback hides the progress view and reads a status from the first returned row. It either
 * toasts the server's error text or toasts success and goes back. Two show/hide buttons switch
 * each field between masked and plain text, each with its own flag.
 */
package com.jaltero.setting;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.common.util.StringUtil;
import com.jaltero.net.Interface;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.user.UserUtil;

import java.util.List;
import java.util.Map;

/**
 * 修改密码
 *
 */
@SuppressLint("ResourceAsColor")
public class ChangePasswordActivity extends BaseActivity implements TextWatcher{
	
	EditText old_password_input;//当前登录密码输入框
	EditText new_password_input;//新密码输入框
	LinearLayout old_password_input_lyt;
	LinearLayout new_password_input_lyt;
	Button ok_btn;//“修改”按钮
	Button old_show_or_hide_btn;
	Button new_show_or_hide_btn;
	View message;//联网提示
	
	/**
	 * Tracks whether the current-password field shows plain text; the next toggleOldInputType call
	 * reads it to decide which way to switch.
	 */
	boolean isOldPasswordShow = false;
	boolean isNewPasswordShow = false;
	/**
	 * 修改密码界面初始化控件
	 */
	@Override
	public void initView() {
		setContentView(R.layout.setting_change_password);
		old_password_input = (EditText) findViewById(R.id.old_password_input);
		// The same watcher is registered on both fields, so afterTextChanged reads both fields
		// instead of the Editable it is given.
		old_password_input.addTextChangedListener(this);
		new_password_input = (EditText) findViewById(R.id.new_password_input);
		new_password_input.addTextChangedListener(this);
		ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(this);
		// Starts disabled; only afterTextChanged enables it, once both fields are non-blank.
		ok_btn.setEnabled(false);
		
		old_show_or_hide_btn = (Button) findViewById(R.id.old_show_or_hide_btn);
		old_show_or_hide_btn.setOnClickListener(this);
		new_show_or_hide_btn = (Button) findViewById(R.id.new_show_or_hide_btn);
		new_show_or_hide_btn.setOnClickListener(this);
		
		// The progress message text is set up front; its view stays hidden until doConnectNetWork
		// shows it.
		setText(R.id.message_text, R.string.is_connect_plese_wait);
		header = new Header(R.string.change_password, true, false, R.drawable.setting_back, 0, this);
		headerView_id = R.id.header_view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	/**
	 * 返回
	 */
	@Override
	public void makeBack() {
		doBack(R.anim.eternal, R.anim.push_right_out);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id; any other clicked view, such as the header's back button, is
		// passed to the base class.
		switch (v.getId()) {
		case R.id.old_show_or_hide_btn:
			toggleOldInputType();
			break;
		case R.id.new_show_or_hide_btn:
			toggleNewInputType();
			break;
		case R.id.ok_btn:
			makeOK();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> list) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> lists) {
		
	}

	@Override
	protected void initOtherView() {
		
	}
	/**
	 * 点击修改密码按钮
	 */
	public void makeOK(){
		hideSofeKeyBroad();//隐藏虚拟键盘
		String old_password = old_password_input.getText().toString();//当前密码
		String new_password = new_password_input.getText().toString();//新密码
		String account_num = UserUtil.getAccountNum(context);
		Log.d(tag, "account_num "+account_num);
		startConnectNetWork(account_num, old_password, new_password);
	}
	/**
	 * 判断网络状态，没有连接显示用户无网络连接提示，如果有网络连接就开始连接网络
	 * 
	 */
	public void startConnectNetWork(String account_num, String old_password, String new_password) {
		// Without a network only a toast appears; no request is made and the progress view is
		// never shown.
		if(!NetworkUtils.isNetworkAvailable(context)){
			Toast.makeText(context, R.string.error_not_network_connect, 3000).show() ;
		}else{
			doConnectNetWork(account_num, old_password, new_password);
		}
	}
	/**
	 * 连接网络
	 */
	public void doConnectNetWork(String account_num, String old_password, String new_password){
		//显示联网提示
		message = findViewById(R.id.message);
		// Shown before the request starts; the callback hides it first, whatever the return code.
		message.setVisibility(View.VISIBLE);
		Interface itf = Interface.getInstance();
		itf.doChangePassword(context, account_num, old_password, new_password, new Interface.DataCallBack() {
			
			@Override
			public void data(int returnCode, String xml, List<List<Map<String, Object>>> lists) {
				//隐藏联网提示
				message.setVisibility(View.GONE);
				// A returnCode of 0 means a response arrived and is parsed; any other code shows
				// the generic try-again toast.
				if (returnCode == 0) {				
					// An empty result list shows nothing beyond hiding the progress view.
					if(lists.size()>0){
						// Takes the first list out of lists and reads only its first row. A status
						// of "0" shows that row's error text; any other value, for example "1",
						// counts as success.
						List<Map<String, Object>> list = lists.remove(0);
						Map<String, Object> map = list.get(0);
						//判断修改是否成功
						String s = (String) map.get("status");
						if(s.equals("0")){
							String err = (String) map.get("error");//错误信息
							Toast.makeText(context, err, 3000).show();
						}else{
							Toast.makeText(context, "修改密码成功", 3000).show();
							// Success leaves the screen through makeBack with the same slide-out
							// animation as the back button.
							finishThis();
						}
					}
				} else {
					Toast.makeText(context, R.string.error_load_failed_try_again, 3000).show();
				}
			}
		});
	}
	/***
	 * 返回上一页
	 */
	public void finishThis(){
		makeBack();
	}
	/**
	 * 当前密码显示或者隐藏，点击按钮切换状态
	 */
	public void toggleOldInputType(){
		// If the text is shown, PasswordTransformationMethod masks it again and the button says
		// "show". Otherwise HideReturnsTransformationMethod reveals it and the button says "hide".
		if (isOldPasswordShow) {
			old_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
			old_show_or_hide_btn.setText(R.string.show);
			isOldPasswordShow = false;
		}else{
			old_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			old_show_or_hide_btn.setText(R.string.hide);
			isOldPasswordShow = true;
		}
	}
	/**
	 * 新密码显示或者隐藏，点击按钮切换状态
	 */
	public void toggleNewInputType(){
		// Same toggle as for the current-password field, but driven by its own isNewPasswordShow
		// flag.
		if (isNewPasswordShow) {
			new_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
			new_show_or_hide_btn.setText(R.string.show);
			isNewPasswordShow = false;
		}else{
			new_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			new_show_or_hide_btn.setText(R.string.hide);
			isNewPasswordShow = true;
		}
	}
	/**
	 * 两个密码都不为空时才可点击修改按钮
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String old_password = old_password_input.getText().toString();//当前密码
		String new_password = new_password_input.getText().toString();//新密码
		// Both fields are re-checked after every edit to either one, so clearing either field
		// disables OK again.
		if (!StringUtil.isBlank(old_password)&&!StringUtil.isBlank(new_password)) {
			ok_btn.setEnabled(true);
		}else{
			ok_btn.setEnabled(false);
		}		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme(){
		super.applyTheme();
		// Colours the page, the button and both fields through viewUtil, using the views that
		// initView assigned.
		View layout = findViewById(R.id.content);
		viewUtil.setBackgroundColor(context,layout, R.color.background_color);
		viewUtil.setTextColor(context,ok_btn, R.color.white);
		viewUtil.setBackgroundDrawable(context,ok_btn, R.drawable.user_register_now_btn);
		viewUtil.setTextCompoundDrawables(context, old_password_input, R.drawable.user_change_password_input_left, 0);
		viewUtil.setTextCompoundDrawables(context, new_password_input, R.drawable.user_change_password_input_left, 0);
		viewUtil.setBackgroundDrawable(context, old_show_or_hide_btn , R.drawable.user_show_or_hide_btn);
		viewUtil.setBackgroundDrawable(context, new_show_or_hide_btn , R.drawable.user_show_or_hide_btn);
		viewUtil.setBackgroundDrawable(context,new_password_input,R.drawable.user_edittext_bg);
		viewUtil.setBackgroundDrawable(context,old_password_input,R.drawable.user_edittext_bg);
		viewUtil.setHintTextColor(context,new_password_input, R.color.news_extra);
		viewUtil.setHintTextColor(context,old_password_input, R.color.news_extra);
		viewUtil.setTextColor(context,old_show_or_hide_btn, R.color.news_extra);
		viewUtil.setTextColor(context,new_show_or_hide_btn, R.color.news_extra);
	}
}
