/*
 * Hosts a stand-alone phone sign-up screen with number, password and nickname fields, a show/hide
 * toggle for the password, and a header with a back button. initView sets the layout, wires both
 * buttons to onClick and records the header settings. onClick handles the register and toggle
 * buttons here and passes other ids to BaseActivity. makeRegister hides the keyboard and checks
 * the three entries in order, clearing the first invalid field and showing a toast for it.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPhoneActivity extends BaseActivity {
	EditText account_num_input;
	EditText account_password_input;
	EditText account_nickname_input;
	
	Button register_btn;
	Button show_or_hide_btn;
	Button login_btn;
	
	/**
	 * True while the password is in plain text; starts false.
	 */
	boolean isPasswordShow = false;
	int TIMER_SECOND = 60;
	int timerNum;
	
	String auth_code;
	
	View message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}


	@Override
	public void initView() {
		// The content view is set inside initView, so the findViewById calls below resolve against
		// this layout.
		setContentView(R.layout.user_register_phone);
		
		account_num_input = (EditText)findViewById(R.id.user_account_number_input);
		account_password_input = (EditText)findViewById(R.id.user_account_password_input);
		account_nickname_input = (EditText)findViewById(R.id.user_account_nickname_input);
		
		register_btn = (Button)findViewById(R.id.user_register_btn);
		register_btn.setOnClickListener(this);
		
		show_or_hide_btn = (Button)findViewById(R.id.show_or_hide_btn);
		show_or_hide_btn.setOnClickListener(this);
		
		// Only the header settings and the id of its view are recorded here; the header is not
		// built in this method.
		header = new Header(R.string.register_greatriver_news_paper, true, false,
				R.drawable.header_view_back, 0, this);
		headerView_id = R.id.header_view;
	}

	public void resetAuthCodeBtn() {
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register_btn:
			makeRegister();
			break;
		case R.id.show_or_hide_btn:
			toggleInputType();
			break;
		// Clicks from the header's right button are consumed and do nothing.
		case R.id.header_right_btn:
			break;
		default:
			// Any other id goes to BaseActivity.
			super.onClick(v);
			break;
		}
	}
	
	public void toggleInputType() {
		if(isPasswordShow) {
			account_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.show);
			isPasswordShow = false;
			// The toast names the state just entered, while the button label names the next
			// action.
			Toast.makeText(context, R.string.hide, 3000).show();
		}else {
			account_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.hide);
			isPasswordShow = true;
			Toast.makeText(context, R.string.show, 3000).show();
		}
		
	}
	
	
	public void makeRegister() {
		hideSofeKeyBroad();
		String mail_num = account_num_input.getText().toString();
		// Unlike the fragments, every failed check here clears its own field, including the
		// number.
		if(!isPhoneNumIegal(mail_num)) {
			Toast.makeText(context, R.string.error_please_input_right_mail_format, 3000).show();
			account_num_input.setText("");
		}else {
			String password = account_password_input.getText().toString();
			if(!isPasswordIegal(password)) {
				account_password_input.setText("");
				Toast.makeText(context, R.string.error_please_input_6to16_char_password, 3000).show();
			}else {
				String nickname = account_nickname_input.getText().toString();
				if(!isNicknameIegal(nickname)) {
					account_nickname_input.setText("");
					Toast.makeText(context, R.string.error_please_input_right_nick_format, 3000).show();
				}
				
			}
		}
	}

	@Override
	public void hideSofeKeyBroad() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if(view != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	
	
	
	public boolean isPhoneNumIegal(String phone_num) {
		// Eleven digits: a prefix of 13x, 15x with x any digit but 4, or 18x, followed by eight
		// digits. "15812345678" passes; "15412345678" and "1581234567" fail.
		String reg = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		return isStringIegal(reg, phone_num);
	}
	
	public boolean isPasswordIegal(String password) {
		String reg = "^[A-Za-z0-9_]{6,16}$";
		return isStringIegal(reg, password);
	}
	
	public boolean isNicknameIegal(String nickname) {
		String reg = "^\\w{1,10}$";
		return isStringIegal(reg, nickname);
	}
	
	public boolean isStringIegal(String reg, String string) {
		boolean flag = false;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(string); 
		// Every pattern here starts with ^ and ends with $, so find() succeeds only on a
		// whole-string match.
		if(matcher.find()) {
			flag = true;
		}
		
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void makeBack() {
		doBack(R.anim.eternal, R.anim.push_right_out);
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
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		super.applyTheme();
		View layout = findViewById(R.id.content);
		viewUtil.setBackgroundColor(context, layout, R.color.background_color);
		viewUtil.setBackgroundDrawable(context, headerView, R.drawable.header_bg);
		viewUtil.setBackgroundDrawable(context, headerView.getLeftButton(), R.drawable.header_view_back);
		viewUtil.setTextColor(context, register_btn, R.color.white);
		viewUtil.setTextColor(context, show_or_hide_btn, R.color.black);
	}
}
