/*
 * Login screen that takes an account (a phone number or an email address) and a password, checks
 * their format locally, and, if the device has a network, sends them through
 * Interface.doUserLogin. The login button stays disabled until both fields are non-blank, and
 * afterTextChanged recomputes that on every edit of either field. A successful reply stores the
 * account and nickname through UserUtil, sends an "action_Login" broadcast and closes the screen.
 * Registration is started for a result with request code 1, and a RESULT_OK reply from it closes
 * this screen too. The forgot-password screen receives the typed account as an extra.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.common.util.StringUtil;
import com.jaltero.net.Interface;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements TextWatcher{

	EditText account_num_input;
	EditText account_password_input;	
	Button register_btn;
	Button login_btn;
	TextView user_forget_password;
	View message;
	int timerNum;
	String auth_code;
	View account_num_input_lyt;
	View account_password_input_lyt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {}
	
	@Override
	public void initView(){
		this.setContentView(R.layout.user_login);
		account_num_input = (EditText)findViewById(R.id.user_account_number_input);
		// This activity watches both input fields, so afterTextChanged fires whichever one is
		// edited.
		account_num_input.addTextChangedListener(this);
		account_password_input = (EditText)findViewById(R.id.user_account_password_input);
		account_password_input.addTextChangedListener(this);
		register_btn = (Button)findViewById(R.id.user_register_btn);
		register_btn.setOnClickListener(this);
		user_forget_password = (TextView)findViewById(R.id.user_forget_password);
		user_forget_password.setOnClickListener(this);
		login_btn = (Button)findViewById(R.id.user_login_btn);
		login_btn.setOnClickListener(this);
		// The button starts disabled because both fields begin empty; afterTextChanged enables it
		// once both hold non-blank text.
		login_btn.setEnabled(false);
		account_num_input_lyt = findViewById(R.id.user_account_number_input_lyt);
		account_password_input_lyt = findViewById(R.id.user_account_password_input_lyt);
		// Sets the waiting text inside the message view that doConnectNetWork shows during the
		// request.
		setText(R.id.message_text, R.string.is_loginning_plese_wait);
		header = new Header(R.string.login_greatriver_news_paper, true, false, R.drawable.header_view_back, 0, this);
		headerView_id = R.id.header_view;
	}
	
	/**
	 * Used for the forgot-password screen: the current account text goes under the "account_num"
	 * extra, and is an empty string if nothing was typed.
	 */
	public void switchToActivity(Class<?> activityClass){
		Intent intent = new Intent();
		intent.setClass(context, activityClass);
		String account_num = account_num_input.getText().toString();
		intent.putExtra("account_num", account_num);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
	}

	/**
	 * Request code 1 here is the one onActivityResult checks; no extras are passed.
	 */
	public void switchToActivityForResult(Class<?> activityClass){
		Intent intent = new Intent();
		intent.setClass(context, activityClass);
		this.startActivityForResult(intent,1);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the request-code-1 screen closes login. RegisterActivity returns
		// RESULT_OK only in its MAIL_SUCCESS case and otherwise returns 0 (RESULT_CANCELED), so a
		// plain back from registration comes back to this screen.
		if(requestCode == 1 && resultCode == RESULT_OK){
			makeBack();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.user_forget_password:
			this.switchToActivity(FindPasswordActivity.class);
			break;
		case R.id.user_register_btn:
			this.switchToActivityForResult(RegisterActivity.class);
			break;
		case R.id.user_login_btn:
			makeLogin();
			break;
		// Any other view id is left to BaseActivity.onClick.
		default:
			super.onClick(v);
			break;
		}
	}

	public void finishFromLogin(){
		// The broadcast is sent before the screen closes; receivers must register for this exact
		// action string.
		Intent intent = new Intent("action_Login");
		sendBroadcast(intent);
		makeBack();
	}
	
	/**
	 * Checks run in order: the account format first (phone or email), then the password. A request
	 * is made only when both pass and the network is up.
	 */
	public void makeLogin(){
		this.hideSofeKeyBroad();
		String account_num = account_num_input.getText().toString();
		String account_password = account_password_input.getText().toString();
		if(isPhoneNumIegal(account_num)||isMailNumIegal(account_num)){
			if(isPasswordIegal(account_password)){
				startConnectNetWork(account_num, account_password);
			}else{
				// A bad password clears only the password field; a bad account leaves both fields
				// as typed.
				account_password_input.setText("");
				Toast.makeText(context, R.string.error_please_input_6to16_char_password, Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(context, R.string.error_please_input_right_format, 2000).show();
		}
	}
	
	public boolean isPhoneNumIegal(String phone_num){
		// Matches exactly 11 digits that start with 13x, 15x with x not 4, or 18x. For example
		// "13812345678" passes, "15412345678" fails on the third digit, and a 10-digit number
		// fails the {8} count.
		return isStringIegal("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$", phone_num);
	}

	public boolean isMailNumIegal(String mail_num){
		return isStringIegal("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$", mail_num);
	}
	
	public boolean isPasswordIegal(String password){
		// Allows 6 to 16 letters, digits or underscores: "abc12" (5 characters) fails, "abc_123"
		// passes, and any space or other symbol fails.
		return isStringIegal("^[A-Za-z0-9_]{6,16}$", password);
	}

	/**
	 * Compiles the pattern on every call. It uses find(), but each pattern passed in this file is
	 * anchored with ^ and $, so only a whole-string match returns true.
	 */
	public boolean isStringIegal(String reg,String string){
		boolean flag = false;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(string);
		if(matcher.find()){
			flag = true;
		}
		return flag;
	}

	public void startConnectNetWork(String account_num,String account_password){
		// Without a network no request is sent and the message view stays hidden.
		if(NetworkUtils.isNetworkAvailable(context)){
			doConnectNetWork(account_num,account_password);
		}else{
			Toast.makeText(context, R.string.error_not_network_connect, Toast.LENGTH_LONG).show();
		}
	}

	public void doConnectNetWork(String account_num,String account_password){
		message = this.findViewById(R.id.message);
		// Shows the waiting view prepared in initView; the callback hides it first on every reply.
		message.setVisibility(View.VISIBLE);
		Interface itf = Interface.getInstance();
		itf.doUserLogin(context, account_num, account_password, new Interface.DataCallBack() {
			
			@Override
			public void data(int heardStatus,String contentString,List<List<Map<String, Object>>> data) {
				message.setVisibility(View.GONE);
				// A heardStatus other than 0 shows a generic retry toast. An empty data list hides
				// the waiting view and leaves the screen open with no message.
				if(heardStatus == 0){
					if(data.size()>0){
						// first block carries the status, second the user info
						List<Map<String, Object>> list = data.remove(0);
						Map<String, Object> map = list.get(0);
						// A status of "0" shows the reply's "error" text and keeps the screen
						// open; any other status is treated as success, but nothing happens unless
						// a user block follows.
						if(((String)map.get("status")).equals("0")){
							String error = (String)map.get("error");
							Toast.makeText(context, error, Toast.LENGTH_LONG).show();
						}else{
							if(data!=null&&data.size()>0){
								List<Map<String, Object>> list2 = data.remove(0);
								Map<String, Object> map2 = list2.get(0);
								String account_num = (String)map2.get("username");
								String nick_name = (String)map2.get("name");
								UserUtil.setAccountNum(context, account_num);
								// A blank nickname is not written, so any nickname stored earlier
								// stays.
								if(!StringUtil.isBlank(nick_name))
									UserUtil.setNickName(context, nick_name);
								finishFromLogin();
							}
						}
					}
				}else{
					Toast.makeText(context, R.string.error_load_failed_try_again, Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void makeBack() {
		this.doBack(R.anim.eternal, R.anim.push_right_out);
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> data) {}

	@Override
	protected void initOtherView() {}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		super.applyTheme();
		// Works on views looked up in initView, so initView must have run before this.
		View view = findViewById(R.id.content);
		viewUtil.setBackgroundColor(context, view,R.color.background_color);
		viewUtil.setBackgroundDrawable(context, headerView, R.drawable.header_bg);
		viewUtil.setBackgroundDrawable(context, headerView.getLeftButton(), R.drawable.setting_back);
		viewUtil.setTextColor(context, register_btn, R.color.black);	
		viewUtil.setTextColor(context, login_btn, R.color.white);
		viewUtil.setBackgroundDrawable(context, register_btn, R.drawable.user_register_btn);
		viewUtil.setBackgroundDrawable(context,login_btn, R.drawable.user_login_btn);
		viewUtil.setBackgroundDrawable(context, account_num_input_lyt, R.drawable.user_edittext_bg);
		viewUtil.setBackgroundDrawable(context, account_password_input_lyt, R.drawable.user_edittext_bg);
		viewUtil.setTextCompoundDrawables(context, account_num_input, R.drawable.user_account_uan_icon, 0);
		viewUtil.setTextCompoundDrawables(context, account_password_input, R.drawable.user_account_pwd_icon, 0);
		viewUtil.setTextColor(context, user_forget_password, R.color.news_blue);
		viewUtil.setHintTextColor(context, account_num_input, R.color.news_extra);
		viewUtil.setHintTextColor(context, account_password_input, R.color.news_extra);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields are re-read whichever one changed, because one watcher serves both. For
		// example, account "a" with an empty password keeps the button disabled.
		String account_num_ = account_num_input.getText().toString();
		String account_password = account_password_input.getText().toString();
		if(StringUtil.isBlank(account_num_)||StringUtil.isBlank(account_password)){
			login_btn.setEnabled(false);
		}else{
			login_btn.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {}


}
