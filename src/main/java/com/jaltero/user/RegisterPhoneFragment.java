/*
 * Runs the phone sign-up form inside a host activity, which must implement ChangeFragmentListenner
 * (checked in onAttach). A click on the register button hides the keyboard and checks the phone
 * number, mail address and password in that order, stopping at the first failure. With a network
 * available it posts number, password, nickname and the mail address as contact through
 * Interface.doGetUserRegister. The callback reads a status list and then a user list, stores the
 * account (and the nickname if not blank) through UserUtil, broadcasts a success action and asks
 * the host to switch to MAIL_SUCCESS. The show/hide button flips the password field between masked
 * and plain text.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.common.util.StringUtil;
import com.jaltero.net.Interface;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPhoneFragment extends BaseFragment {
	
	/**
	 * Host activity captured in onAttach; finishFromRegister calls it as its last step.
	 */
	ChangeFragmentListenner changeFragmentListenner;
	EditText account_num_input;
	/**
	 * Mail address entry; its text is sent as the contact of the registration.
	 */
	EditText account_mail_input;
	EditText account_nickname_input;
	EditText account_password_input;
	Button register_btn;
	Button show_or_hide_btn;
	/**
	 * True while the password is in plain text; starts false, so the first toggle reveals it.
	 */
	boolean isPasswordShow = false;
	View message;
			
	@Override
	public void onClick(View v) {
		// Clicks from both buttons arrive here once initView sets this fragment as their listener;
		// other ids are ignored.
		switch (v.getId()) {
		case R.id.user_register_btn:
			makeRegister();
			break;
		case R.id.show_or_hide_btn:
			toggleInputType();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Each branch sets the transformation, the label and the flag together; the label names what
	 * the next click will do.
	 */
	public void toggleInputType() {
		if(isPasswordShow) {
			account_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.show);
			isPasswordShow = false;
		}else {
			account_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.hide);
			isPasswordShow = true;
		}
		
	}


	@Override
	public void initView() {
		// All views are looked up in parent, not in the activity.
		account_num_input = (EditText)parent.findViewById(R.id.user_account_number_input);
		
		account_mail_input = (EditText)parent.findViewById(R.id.user_account_mail_input);
		account_password_input = (EditText)parent.findViewById(R.id.user_account_password_input);
		account_nickname_input = (EditText)parent.findViewById(R.id.user_account_nickname_input);
		register_btn = (Button)parent.findViewById(R.id.user_register_btn);
		register_btn.setOnClickListener(this);
		
		show_or_hide_btn = (Button)parent.findViewById(R.id.show_or_hide_btn);
		show_or_hide_btn.setOnClickListener(this);
		
		// The wait text is set once here; doConnectNetWork only toggles the message view's
		// visibility.
		setText(parent, R.id.message_text, R.string.is_register_plese_wait);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without the listener fails when attached, with the activity named in the
			// message, rather than after a server reply.
			changeFragmentListenner = (ChangeFragmentListenner) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() 
					+ "must implements ChangeFragmentListenner");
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
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false; container only provides layout parameters.
		return (ViewGroup)inflater.inflate(R.layout.user_register_phone_content, container, false);
	}
	
	
	public void makeRegister() {
		// A bad number or mail address stays in its field; only a bad password is cleared.
		hideSofeKeyBroad();
		String num = account_num_input.getText().toString();
		if(!isPhoneNumIegal(num)) {
			Toast.makeText(context, R.string.error_please_input_right_format, Toast.LENGTH_LONG).show();
		}else {
			String mail_num = account_mail_input.getText().toString();
			if(!isMailNumIegal(mail_num)) {
				Toast.makeText(context, R.string.error_please_input_right_mail_format, Toast.LENGTH_LONG).show();
			}else {
				String password = account_password_input.getText().toString();
				if(!isPasswordIegal(password)) {
					account_password_input.setText("");
					Toast.makeText(context, R.string.error_please_input_6to16_char_password, Toast.LENGTH_LONG).show();
				}else {
					String nickname = account_nickname_input.getText().toString();
					// The nickname is sent as typed, and the mail address goes last as the
					// contact.
					startConnectNetWork(num, password, nickname, mail_num);
				}
			}
		}
	}
	
	public boolean isPhoneNumIegal(String phone_num) {
		// Eleven digits: a prefix of 13x, 15x with x any digit but 4, or 18x, followed by eight
		// digits. "13912345678" passes; "15412345678" fails.
		String reg = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		return isStringIegal(reg, phone_num);
	}
	
	@Override
	public void hideSofeKeyBroad() {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        View view =  activity.getCurrentFocus();
        if(view != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	
	public boolean isMailNumIegal(String mail_num) {
		// Anchored, so extra text around a valid address fails.
		String reg = "^[\\w!#$%&'*+/=?^_`{|}~-]+" +
					 "(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\." +
					 ")+[\\w](?:[\\w-]*[\\w])?$"; 
		return isStringIegal(reg, mail_num);
	}
	
	public boolean isPasswordIegal(String password) {
		// Six to sixteen ASCII letters, digits or underscores; "pass_12" passes, "p@ss123" fails.
		String reg = "^[A-Za-z0-9_]{6,16}$";
		return isStringIegal(reg, password);
	}
	
	public boolean isNicknameIegal(String nickname) {
		String reg = "^\\w{1,10}$";
		return isStringIegal(reg, nickname);
	}
	
	/**
	 * Compiles the pattern on every call; find() is used, but with ^ and $ in each pattern the
	 * whole string must match.
	 */
	public boolean isStringIegal(String reg, String string) {
		boolean flag = false;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(string); 
		if(matcher.find()) {
			flag = true;
		}
		
		return flag;
	}
	
	
	public void startConnectNetWork(String account_num, String password, 
			String nickname, String contact) {
		// With no connection only a toast is shown and no request goes out.
		if(!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.error_not_network_connect, Toast.LENGTH_LONG).show();
		}else {
			doConnectNetWork(account_num, password, nickname, contact);
		}
	}
	
	public void doConnectNetWork(String account_num, String password, String nick_name, 
			String contact) {
		message = parent.findViewById(R.id.message);
		message.setVisibility(View.VISIBLE);
		
		Interface itf = Interface.getInstance();
		// contact carries the mail address here; the mail fragment passes null in this slot.
		itf.doGetUserRegister(context, account_num, password,
				nick_name, contact, new Interface.DataCallBack() {
				@Override
				public void data(int returnCode, String xml, List<List<Map<String, Object>>> lists) {
					message.setVisibility(View.GONE);
					if(returnCode==0){
						if(lists.size() > 0){
							List<Map<String, Object>> list = lists.remove(0);
							Map<String, Object> map = list.get(0);
							// Status "0" shows the server's error text and stores nothing.
							if(((String)map.get("status")).equals("0")){
								String error = (String)map.get("error");
								Toast.makeText(context, error, Toast.LENGTH_LONG).show();
							}else{
								// Without a second list, the callback ends after hiding the
								// message view.
								if(lists != null && lists.size() > 0){
									List<Map<String, Object>> list_f = lists.remove(0);
									Map<String, Object> map_f = list_f.get(0);
									finishFromRegister(map_f);
								}
							}
						}
					}else{
						// Other return codes get a generic retry toast.
						Toast.makeText(context, R.string.error_load_failed_try_again,
								Toast.LENGTH_LONG).show();
					}
				}
		});
	}
	
	
	
	public void finishFromRegister(Map<String, Object> map) {
		String account_num = (String)map.get("username");
		String nick_name = (String)map.get("name");
		UserUtil.setAccountNum(context, account_num);
		// A blank name skips the nickname write, so the stored nickname is not overwritten.
		if(!StringUtil.isBlank(nick_name)) {
			UserUtil.setNickName(context, nick_name);
		}
		// Broadcasts before switching fragments, so receivers already see the stored account when
		// onchage(MAIL_SUCCESS) runs.
		sendBroadcast();
		changeFragmentListenner.onchage(ChangeFragmentListenner.MAIL_SUCCESS);
	}
	
	public void sendBroadcast() {
		// Only the action is set; no extras travel with the intent.
		Intent intent = new Intent();
		intent.setAction("action_register_success");
		context.sendBroadcast(intent);
	}
	
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		// Uses the fields set in initView, including the mail field, so it must run after
		// initView.
		super.applyTheme();
		viewUtil.setBackgroundDrawable(context, show_or_hide_btn, R.drawable.user_show_or_hide_btn);
		viewUtil.setBackgroundDrawable(context, register_btn, R.drawable.user_register_now_btn);
		
		viewUtil.setBackgroundDrawable(context, account_num_input, R.drawable.user_edittext_bg);
		viewUtil.setBackgroundDrawable(context, account_nickname_input, R.drawable.user_edittext_bg);
		viewUtil.setBackgroundDrawable(context, account_mail_input, R.drawable.user_edittext_bg);
		
		viewUtil.setBackgroundDrawable(context, account_password_input, R.drawable.user_edittext_bg);
		viewUtil.setHintTextColor(context, account_num_input, R.color.news_extra);
		viewUtil.setHintTextColor(context, account_nickname_input, R.color.news_extra);
		viewUtil.setHintTextColor(context, account_mail_input, R.color.news_extra);
		viewUtil.setHintTextColor(context, account_password_input, R.color.news_extra);
		viewUtil.setTextColor(context, show_or_hide_btn, R.color.news_extra);
		viewUtil.setTextColor(context, register_btn, R.color.white);
	}

	
}
