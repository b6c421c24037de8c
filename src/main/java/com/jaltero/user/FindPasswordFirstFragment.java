/*
 * First password-recovery step: the user enters a phone number or mail address, prefilled from the
 * host intent's account_num extra, and taps next. makeNextStep disables the button, rejects blank
 * input and stores the account. startConnectNetWork then checks connectivity before
 * doConnectNetWork sends the recovery request. The request callback enables the button again and,
 * on a successful status, tells the host activity through ChangeFragmentListenner to show the next
 * step.
 */
package com.jaltero.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FindPasswordFirstFragment extends BaseFragment {
	EditText account_num_input;
	ChangeFragmentListenner changeFragmentListenner;
	Button next_step_btn;
	View message;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next_step_btn:
			makeNextStep();
			break;
		}

	}

	@Override
	public void initView() {
		account_num_input = (EditText) parent
				.findViewById(R.id.user_account_number_input);
		String account_num = ((Activity) context).getIntent().getStringExtra(
				"account_num");
		if (!StringUtil.isBlank(account_num)) {
			account_num_input.setText(account_num);
		}
		next_step_btn = (Button) parent.findViewById(R.id.next_step_btn);
		next_step_btn.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			changeFragmentListenner = (ChangeFragmentListenner) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements ChangeFragmentListenner");
		}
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
		return (ViewGroup) inFlater.inflate(
				R.layout.user_find_password_first_content, parent, false);
	}

	public void makeNextStep() {

		// 停止点击功能
		next_step_btn.setEnabled(false);

		// 隐藏输入键盘
		hideSofeKeyBroad();

		// The button stays disabled while a request may be pending, and each path that ends
		// without a request enables it again, so repeated taps cannot send duplicate requests.
		String moblie_or_mail = account_num_input.getText().toString();
		if (StringUtil.isBlank(moblie_or_mail)) {
			Toast.makeText(context,
					R.string.error_empty_mail_address_or_phonenum,
					Toast.LENGTH_LONG).show();
			// 激活点击功能
			next_step_btn.setEnabled(true);
		} else {
			// Saved so that the next step can show which account was used; kept apart from the
			// login account, which a failed request must not change.
			UserUtil.setMailAccountNum(context, moblie_or_mail);
			startConnectNetWork(moblie_or_mail);
		}
	}

	// 判断手机号是否合法
	public boolean isPhoneNumIegal(String phone_num) {
		// Eleven digits in all: 13 and any digit, 15 and any digit but 4, or 18 and any digit,
		// then eight more; for example 13812345678 matches and 15412345678 does not.
		String phone_reg = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		return isStringIegal(phone_reg, phone_num);
	}

	// 判断邮箱地址是否是合法
	public boolean isMailNumIegal(String mail_num) {
		String mail_reg = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
		return isStringIegal(mail_reg, mail_num);
	}

	// 匹配字符与reg_str正则相同时，返回true
	public boolean isStringIegal(String reg_str, String string) {
		// Uses find, so a pattern without ^ and $ anchors, such as the mail one, is satisfied by a
		// match anywhere inside the string.
		Pattern mail_pat = Pattern.compile(reg_str);
		Matcher mail_mat = mail_pat.matcher(string);
		return mail_mat.find();
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
	}
	
	public void startConnectNetWork(String num){
		if(!NetworkUtils.isNetworkAvailable(context)){
			Toast.makeText(context,R.string.error_not_network_connect,Toast.LENGTH_LONG).show();
			// 激活点击功能
			next_step_btn.setEnabled(true);		
		}else{
			doConnectNetWork(num);
		}
	}

	public void doConnectNetWork(String account_num) {
		Interface itf = Interface.getInstance();
		itf.doUserFindPassword(context, account_num,
				new Interface.DataCallBack() {

					// Runs for every outcome and enables the button again first, so the user can
					// retry after any result.
					@Override
					public void data(int errorCode, String error,
							List<List<Map<String, Object>>> data) {
						// 激活点击功能
						next_step_btn.setEnabled(true);
						// A nonzero errorCode gets a generic failure message; an empty data list
						// shows nothing more.
						if (errorCode == 0) {
							if (data.size() > 0) {
								// The first list is removed as the header block; its first map
								// carries status, where "0" means the server refused and error
								// holds the message to show.
								List<Map<String, Object>> xmlHeader = data
										.remove(0);
								Map<String, Object> head = xmlHeader.get(0);
								String status = (String) head.get("status");
								if (status.equals("0")) {
									error = (String) head.get("error");
									Toast.makeText(context, error,
											Toast.LENGTH_LONG).show();
								} else {
									changeFragmentListenner
											.onchage(ChangeFragmentListenner.FIND_PASSWOED_NEXT);
								}
							}
						} else {
							Toast.makeText(context,
									R.string.error_load_failed_try_again,
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}
}
