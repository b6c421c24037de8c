/*
 * Hosts the registration steps as fragments inside content_frame, starting with
 * SelectRegisterWayFragment. onchage, the ChangeFragmentListenner callback, either swaps in the
 * phone, mail or mail-sent fragment or closes the screen. The result returned to the caller is
 * RESULT_OK only after the MAIL_SUCCESS case, and LoginActivity uses that result to close itself
 * as well.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class RegisterActivity extends BaseActivity implements ChangeFragmentListenner{
	
	EditText account_num_input;
	EditText account_password_input;
	EditText account_nickname_input;
	Button register_btn;
	Button show_or_hide_btn;
	Button login_btn;
	View message;
	int timerNum;
	String auth_code;
	/**
	 * Starts at 0, which is Android's RESULT_CANCELED. Only onchage's MAIL_SUCCESS case sets it to
	 * RESULT_OK, and makeBack sends it.
	 */
	int resultCode =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {}
	
	@Override
	public void initView(){
		this.setContentView(R.layout.user_register);
		header = new Header(R.string.register_greatriver_news_paper, true, false, R.drawable.setting_back, 0, this);
		headerView_id = R.id.header_view;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,new SelectRegisterWayFragment()).commit();
	}
	

	@Override
	public void makeBack() {
		// The result is set before leaving so the caller receives it in onActivityResult.
		setResult(resultCode);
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

	public void switchToFragment(BaseFragment fragment){
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Replaces whatever fragment is showing; nothing is added to the back stack.
		fragmentManager.beginTransaction().replace(R.id.content_frame,fragment).commit();
	}

	// 0: back, 5: registration finished, 1/2/3: phone, mail and mail-sent pages
	@Override
	public void onchage(int type) {
		switch(type){
		case 0:
			makeBack();
			break;
		case MAIL_SUCCESS:
			resultCode = RESULT_OK;
			makeBack();
			break;
		case SELECT_PHONE:
			switchToFragment(new RegisterPhoneFragment());
			break;
		case SELECT_MAIL:
			switchToFragment(new RegisterMailFragment());
			break;
		case MAIL_OVER:
			switchToFragment(new MailOverFragment());
			break;
		// Any other type is ignored.
		default:
			break;
		}
		
	}
	
	@Override
	public void hideSofeKeyBroad(){
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE );
		View view = getCurrentFocus();
		// getCurrentFocus returns null when no view has focus; then no keyboard is hidden.
		if(view != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		super.applyTheme();
		View frame = findViewById(R.id.content_frame);
		viewUtil.setBackgroundColor(context, frame,R.color.background_color);
	}
}
