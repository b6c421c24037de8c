/*
 * Runs the mail sign-up form inside a host activity, which must implement ChangeFragmentListenner
 * (enforced in onAttach). A click on the register button hides the keyboard and checks the mail
 * address, then the password, against anchored patterns. With a network available it posts the
 * entries through Interface.doGetUserRegister with no contact. The callback reads a status list
 * and then a user list from the reply, saves the account through UserUtil, asks the host to switch
 * to MAIL_OVER and broadcasts a success action. The show/hide button flips the password field
 * between masked and plain text, tracked by isPasswordShow.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.net.Interface;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterMailFragment extends BaseFragment {
	
	/**
	 * Host activity captured in onAttach; finishFromRegister uses it to move to the next page.
	 */
	ChangeFragmentListenner changeFragmentListenner;
	EditText account_num_input;
	EditText account_nickname_input;
	EditText account_password_input;
	LinearLayout account_password_input_lyt;
	Button register_btn;
	Button show_or_hide_btn;
	/**
	 * True while the password is shown in plain text; starts false, so the first toggle reveals
	 * it.
	 */
	boolean isPasswordShow = false;
	/**
	 * Progress view looked up again on every request; shown before the call and hidden first thing
	 * in the callback.
	 */
	View message;
			
	@Override
	public void onClick(View v) {
		// Both buttons get this fragment as their listener in initView; any other id is ignored.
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
	 * Each branch swaps the transformation, the label and the flag together, so the label names
	 * the action the next click performs.
	 */
	public void toggleInputType() {
		if(isPasswordShow) {
			account_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.show);
			isPasswordShow = false;
		}else {
			// HideReturnsTransformationMethod displays the characters as typed.
			account_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			show_or_hide_btn.setText(R.string.hide);
			isPasswordShow = true;
		}
		
	}


	@Override
	public void initView() {
		// All views are looked up in parent, not in the activity.
		account_num_input = (EditText)parent.findViewById(R.id.user_account_number_input);
		account_password_input = (EditText)parent.findViewById(R.id.user_account_password_input);
		account_nickname_input = (EditText)parent.findViewById(R.id.user_account_nickname_input);
		register_btn = (Button)parent.findViewById(R.id.user_register_btn);
		register_btn.setOnClickListener(this);
		
		show_or_hide_btn = (Button)parent.findViewById(R.id.show_or_hide_btn);
		show_or_hide_btn.setOnClickListener(this);
		
		// The wait text is set once here; doConnectNetWork only toggles the visibility of the
		// message view.
		setText(parent, R.id.message_text, R.string.is_register_plese_wait);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is rethrown with the activity named in the message, so a host without
			// the listener fails when attached rather than after a successful registration.
			changeFragmentListenner = (ChangeFragmentListenner) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() 
					+ "must implements ChangeFragmentListenner");
		}
	}

	
	@Override
	public boolean isFillView(List<Map<String, Object>> list) {
		// Returns false for any list; the fragment shows no loaded data, and fillView is empty to
		// match.
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> lists) {
	}

	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false: container only supplies layout parameters, and the returned view
		// is not added to it here.
		return (ViewGroup)inflater.inflate(R.layout.user_register_mail_content, container, false);
	}
	
	
	@Override
	public void hideSofeKeyBroad() {
		// Uses the focused view's window token; if nothing has focus, the hide call is skipped.
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view =  activity.getCurrentFocus();
        if(view != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	
	public void makeRegister() {
		// Validation stops at the first failing field; a bad mail address is left in place for
		// editing, while a bad password is cleared before the toast.
		hideSofeKeyBroad();
		String mail_num = account_num_input.getText().toString();
		if(!isMailNumIegal(mail_num)) {
			Toast.makeText(context, R.string.error_please_input_right_mail_format, Toast.LENGTH_LONG).show();
		}else {
			String password = account_password_input.getText().toString();
			if(!isPasswordIegal(password)) {
				account_password_input.setText("");
				Toast.makeText(context, R.string.error_please_input_6to16_char_password, Toast.LENGTH_LONG).show();
			}else {
				String nickname = account_nickname_input.getText().toString();
				// The nickname is sent as typed.
				startConnectNetWork(mail_num, password, nickname);
			}
		}
	}
	
	public boolean isMailNumIegal(String mail_num) {
		String reg = "^[\\w!#$%&'*+/=?^_`{|}~-]+" +
					 "(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\." +
					 ")+[\\w](?:[\\w-]*[\\w])?$"; 
		return isStringIegal(reg, mail_num);
	}
	
	public boolean isPasswordIegal(String password) {
		// Six to sixteen ASCII letters, digits or underscores: "abc12" (5 chars) fails, "abc_1234"
		// passes.
		String reg = "^[A-Za-z0-9_]{6,16}$";
		return isStringIegal(reg, password);
	}
	
	public boolean isNicknameIegal(String nickname) {
		String reg = "^\\w{1,10}$";
		return isStringIegal(reg, nickname);
	}
	
	/**
	 * Compiles the pattern on every call; because each pattern here is anchored by ^ and $, find()
	 * accepts only when the whole input matches.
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
	
	
	public void startConnectNetWork(String account_num, String password, String nickname) {
		// Without a connection only a toast is shown and no request is made.
		if(!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.error_not_network_connect, Toast.LENGTH_LONG).show();
		}else {
			doConnectNetWork(account_num, password, nickname);
		}
	}
	
	public void doConnectNetWork(String account_num, String password, String nick_name) {
		message = parent.findViewById(R.id.message);
		message.setVisibility(View.VISIBLE);
		
		Interface itf = Interface.getInstance();
		// A null contact is passed; the phone fragment passes the mail address in this slot.
		itf.doGetUserRegister(context, account_num, password,
				nick_name, null, new Interface.DataCallBack() {
				@Override
				public void data(int returnCode, String xml, List<List<Map<String, Object>>> lists) {
					message.setVisibility(View.GONE);
					if(returnCode==0){
						if(lists.size() > 0){
							List<Map<String, Object>> list = lists.remove(0);
							Map<String, Object> map = list.get(0);
							Log.e("luna", "map# " + map);
							// Status "0" means refused: the server's error text is shown and
							// nothing is stored.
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
						// Any other return code gets a generic retry toast.
						Toast.makeText(context, R.string.error_load_failed_try_again,
								Toast.LENGTH_LONG).show();
					}
				}
		});
	}
	
	
	
	public void finishFromRegister(Map<String, Object> map) {
		String account_num = (String)map.get("username");
		String nick_name = (String)map.get("name");
		// Account, nickname and the mail address are stored before the fragment is switched, so
		// the mail-sent page that onchage(MAIL_OVER) shows can read them.
		UserUtil.setAccountNum(context, account_num);
		UserUtil.setNickName(context, nick_name);
		// The username is also recorded as the mail account number.
		UserUtil.setMailAccountNum(context, account_num);
		changeFragmentListenner.onchage(ChangeFragmentListenner.MAIL_OVER);
		// The broadcast goes out after the fragment switch.
		sendBroadcast();
	}
	
	public void sendBroadcast() {
		// The intent carries only the action string, no extras.
		Intent intent = new Intent();
		intent.setAction("action_register_success");
		context.sendBroadcast(intent);
	}

	
	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		// Reads the views set in initView, so it must run after initView.
		super.applyTheme();
		viewUtil.setBackgroundDrawable(context, show_or_hide_btn, R.drawable.user_show_or_hide_btn);
		viewUtil.setBackgroundDrawable(context, register_btn, R.drawable.user_register_now_btn);
		viewUtil.setBackgroundDrawable(context, account_num_input, R.drawable.user_edittext_bg);
		viewUtil.setBackgroundDrawable(context, account_nickname_input, R.drawable.user_edittext_bg);
		viewUtil.setBackgroundDrawable(context, account_password_input, R.drawable.user_edittext_bg);
		viewUtil.setHintTextColor(context, account_num_input, R.color.news_extra);
		viewUtil.setHintTextColor(context, account_nickname_input, R.color.news_extra);
		viewUtil.setHintTextColor(context, account_password_input, R.color.news_extra);
		viewUtil.setTextColor(context, show_or_hide_btn, R.color.news_extra);
		viewUtil.setTextColor(context, register_btn, R.color.white);
	}

	
}
