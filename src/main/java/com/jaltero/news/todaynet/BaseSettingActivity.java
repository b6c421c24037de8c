package com.jaltero.news.todaynet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jaltero.todaynet.R;

/**
 * Base of the plain setting screens: no title bar, and the header back button closes the screen.
 */
public class BaseSettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, so subclasses set their content after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onClick(View v) {
		// Other ids are ignored here.
		if (v.getId() == R.id.header_left_btn) {
			finish();
			// Called right after finish so it sets this screen's exit animation.
			overridePendingTransition(R.anim.eternal, R.anim.push_right_out);
		}
	}
}
