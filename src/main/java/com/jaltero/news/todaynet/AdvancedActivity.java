/*
 * Settings screen holding one checkbox for the picture mode flag. The flag is read from and
 * written to the app's private SharedPreferences under the pic_mode string key. Clicks on the
 * header's back button are delivered to this activity.
 */
package com.jaltero.news.todaynet;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaltero.todaynet.R;

public class AdvancedActivity extends BaseSettingActivity implements
		CompoundButton.OnCheckedChangeListener {
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_advanced);
		init();

	}

	public void init(){
		initBack();
		initView();
		
	}
	
	public void initBack(){
		Button back=(Button)findViewById(R.id.header_left_btn);
		back.setOnClickListener(this);
	}
	public void initView(){
		TextView text=(TextView)findViewById(R.id.header_center_title);
	    text.setText(R.string.advanced_setting);
	    CheckBox checkBox=(CheckBox)findViewById(R.id.setting_advanced_check);
	    // The listener is set before setChecked, so restoring a stored true also fires
	    // onCheckedChanged and writes the same value back.
	    checkBox.setOnCheckedChangeListener(this);
	  //图片模式
   	    SharedPreferences spf = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
   	    checkBox.setChecked(spf.getBoolean(getString(R.string.pic_mode), false));
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.d("luna", "isChecked:"+isChecked);
		SharedPreferences spf = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
	    editor.putBoolean(getString(R.string.pic_mode), isChecked);
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();
	}

}
