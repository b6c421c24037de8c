/*
 * Email registration form that collects an address, a password and a nickname and validates them
 * in that order. When the network is available, it sends them through Interface.doGetUserRegister
 * with a null contact. The first failing check clears that field and shows a toast, and later
 * fields are not checked. A reply whose status is not "0" closes the screen; a status of "0" shows
 * the reply's error text. A show/hide button switches the password field between masked and plain
 * text, and isPasswordShow tracks which mode is active.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.net.Interface;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterMailActivity extends BaseActivity{
	
	EditText account_num_input;
	EditText account_password_input;
	EditText account_nickname_input;
	Button register_btn;	
	Button show_or_hide_btn;
	Button login_btn;
	View message;
	int timerNum;
	/**
	 * Tracks which mode toggleInputType set last; it starts false, so the first press shows the
	 * password.
	 */
	boolean isPasswordShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {}
	
	@Override
	public void initView(){
		this.setContentView(R.layout.user_register_mail);
		account_num_input = (EditText)findViewById(R.id.user_account_number_input);
		account_password_input = (EditText)findViewById(R.id.user_account_password_input);
		account_nickname_input = (EditText)findViewById(R.id.user_account_nickname_input);
		register_btn = (Button)findViewById(R.id.user_register_btn);
		register_btn.setOnClickListener(this);
		show_or_hide_btn = (Button)findViewById(R.id.show_or_hide_btn);
		show_or_hide_btn.setOnClickListener(this);	
		header = new Header(R.string.register_greatriver_news_paper, true, false, R.drawable.header_view_back, 0, this);
		headerView_id = R.id.header_view;
	}
	

	public void resetAuthCodeBtn(){
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// A click on the header's right button is consumed and does nothing.
		case R.id.header_right_btn:
			break;
		case R.id.user_register_btn:
			makeRegister();
			break;
		case R.id.show_or_hide_btn:
			toggleInputType();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Starting from false, one press switches to HideReturnsTransformationMethod (plain text) and
	 * labels the button with the hide string; a second press masks the field again and restores
	 * the show label.
	 */
	public void toggleInputType(){
		if(isPasswordShow){
			account_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.show);
			isPasswordShow = false;
		}else{
			account_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.hide);
			isPasswordShow = true;
		}
	}
	
	/**
	 * Each failure clears only the field that failed, and fields that already passed keep their
	 * text.
	 */
	public void makeRegister(){		
		this.hideSofeKeyBroad();
		String mail_num = account_num_input.getText().toString();
		if(isMailNumIegal(mail_num)){
			String password = account_password_input.getText().toString();
			if(isPasswordIegal(password)){
				String nickname = account_nickname_input.getText().toString();
				if(isNicknameIegal(nickname)){
					// contact is always null from this screen.
					startConnectNetWork(mail_num,password,nickname,null);
				}else{
					account_nickname_input.setText("");
					Toast.makeText(context, R.string.error_please_input_right_nick_format, 3000).show();
				}
			}else{
				account_password_input.setText("");
				Toast.makeText(context, R.string.error_please_input_6to16_char_password, 3000).show();
			}			
		}else{
			Toast.makeText(context, R.string.error_please_input_right_mail_format, 3000).show();
			account_num_input.setText("");
		}
	}

	@Override
	public void hideSofeKeyBroad(){
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE );
		View view = getCurrentFocus();
		if(view != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public boolean isMailNumIegal(String mail_num){
		// Anchored, so extra text around a valid address fails.
		return isStringIegal("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$", mail_num);
	}
	
	public boolean isPasswordIegal(String password){
		// Same rule as LoginActivity: 6 to 16 letters, digits or underscores. For example
		// "pass_12" passes and "pass-12" fails on the hyphen.
		return isStringIegal("^[A-Za-z0-9_]{6,16}$", password);
	}

	public boolean isNicknameIegal(String nickname){
		// Java's \w matches only ASCII letters, digits and underscore by default. So a nickname of
		// non-ASCII letters fails, an empty one fails the lower bound of 1, and an 11-character
		// one fails the upper bound of 10.
		return isStringIegal("^\\w{1,10}$", nickname);
	}

	/**
	 * find() on these anchored patterns acts as a full match; the pattern is compiled on every
	 * call.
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


	public void startConnectNetWork(String account_num,String password,String nickname,String contact){
		// Without a network no request is sent and the message view stays hidden.
		if(NetworkUtils.isNetworkAvailable(context)){
			doConnectNetWork(account_num, password, nickname, contact);
		}else{
			Toast.makeText(context, R.string.error_not_network_connect, 3000).show();
		}
	}

	public void doConnectNetWork(String account_num,String password,String nick_name, String contact){
		Log.e("devtag", "doConnectNetWork ");
		message = this.findViewById(R.id.message);
		// Looked up on each request and shown until the callback hides it.
		message.setVisibility(View.VISIBLE);
		Interface itf = Interface.getInstance();
		itf.doGetUserRegister(context, account_num, password, nick_name, contact, new Interface.DataCallBack() {
			
			@Override
			public void data(int heardStatus,String contentString,List<List<Map<String, Object>>> data){
				message.setVisibility(View.GONE);
				// A non-zero heardStatus shows a generic retry toast; an empty list hides the
				// waiting view and shows nothing.
				if(heardStatus==0){
					if(data.size()>0){
						// Unlike LoginActivity, get(0) leaves the data list unchanged, and only
						// the first map of the first block is read.
						List<Map<String, Object>> list = data.get(0);
						Map<String, Object> map = list.get(0);
						Log.e("devtag", "map# "+map);
						// Any status other than "0" goes to finishFromRegister, which only calls
						// makeBack, so this screen sets no result and stores nothing locally.
						if(((String)map.get("status")).equals("0")){
							String error = (String)map.get("error");
							Toast.makeText(context, error, 3000).show();
						}else{
							finishFromRegister();
						}
					}
				}else{
					Toast.makeText(context, R.string.error_load_failed_try_again, 3000).show();
				}
			}
		});
	}

	public void finishFromRegister(){
		makeBack();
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
		View view = findViewById(R.id.content);
		viewUtil.setBackgroundColor(context, view,R.color.background_color);
		viewUtil.setBackgroundDrawable(context, headerView, R.drawable.header_bg);
		viewUtil.setBackgroundDrawable(context, headerView.getLeftButton(), R.drawable.header_view_back);
		// Uses register_btn and show_or_hide_btn from initView, so initView must have run first.
		viewUtil.setTextColor(context, register_btn, R.color.white);
		viewUtil.setTextColor(context, show_or_hide_btn, R.color.black);
	}
}
