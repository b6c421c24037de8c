/*
 * Hosts the password-recovery steps in a single content frame. initView sets the layout and header
 * and puts the first step in place; onchage swaps in the next step when a fragment reports
 * FIND_PASSWOED_NEXT. applyTheme adds the frame's themed background on top of the base theming.
 */
package com.jaltero.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class FindPasswordActivity extends BaseActivity implements ChangeFragmentListenner{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void initView() {
		setContentView(R.layout.user_register);
		header = new Header(R.string.find_password,true,false,R.drawable.header_view_back, 0, this);
		headerView_id = R.id.header_view;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FindPasswordFirstFragment()).commit();
	}

	@Override
	public void makeBack() {
		doBack(R.anim.eternal, R.anim.push_right_out);
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> data) {

	}

	@Override
	protected void initOtherView() {

	}
	
	/**
	 * Replaces whatever fragment fills content_frame; no back stack entry is added, so the
	 * replaced step is discarded.
	 */
	public void switchToFragment(BaseFragment to){
		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, to).commit();
	}


	@Override
	public void onchage(int type) {
		// Only FIND_PASSWOED_NEXT triggers a switch; every other code is ignored.
		switch(type){
		case FIND_PASSWOED_NEXT:
			switchToFragment(new FindPasswordNextFragment());
			break;
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		super.applyTheme();
		View content = findViewById(R.id.content_frame);
		// Goes through viewUtil so that the night variant of the background color is used when the
		// night theme is active.
		viewUtil.setBackgroundColor(context, content, R.color.background_color);
	}
}
