/*
 * Sets the text size of one TextView from a stored size setting, and lets a group of buttons
 * change that setting. A click on a button in btnGroup stores a new size through SettingUtil and
 * sends a broadcast with the actionInitFont action. changeFont, reached directly or through
 * initFont, reads the stored setting back and applies a fixed sp size to content.
 */
package com.jaltero.function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltero.setting.SettingUtil;
import com.jaltero.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ChangeFont implements View.OnClickListener{
	
	/**
	 * Action string of the broadcast that onClick sends after it stores a new size.
	 */
	public static String actionInitFont = "com.jaltero.mobilenews.sichuan.initFont";
	Context context;
	TextView content;
	View view;
	boolean isVisible = false;
	Button font;
	public static String TAG="ChangeFont";
	
	/**
	 * Buttons whose place in this list decides which size setting a click stores; onClick finds
	 * the clicked view here.
	 */
	List<Button> btnGroup;
	
	public ChangeFont(Context context) {
		this.context = context;
		btnGroup = new ArrayList<Button>();
	}
	
	public ChangeFont(Context context,TextView content) {
		this.context = context;
		this.content = content;
		btnGroup = new ArrayList<Button>();
	}
	
	public void setView(View view) {
		this.view = view;
	}
	
	public void setContent(TextView content) {
		this.content = content;
	}

	public void makeFont() {
	}
	

	
	public PopupDialog createDialog() {
	    return null;
	}
	
	public void initFont() {
		Log.d(TAG,"changeFont");
		changeFont();
	}
	
	public void changeFont() {
		// Only the three size constants are matched, so any other stored value leaves content
		// unchanged. content must be set before this runs, through the two-argument constructor or
		// setContent.
		int size = SettingUtil.getTextSize(context);
		Log.d(TAG,"size ="+size);
		switch(size) {
		case SettingUtil.FONT_SMALL:
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			break;
		case SettingUtil.FONT_MIDDLE:
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			break;
		case SettingUtil.FONT_BIG:
			content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		Log.d(TAG,"onClick");
		// The clicked button is disabled and all others enabled; button i in btnGroup matches size
		// setting i + 1.
		int index = btnGroup.indexOf(v);
		for(int i = 0;i<btnGroup.size();i++) {
			if(i==index) {
				btnGroup.get(i).setEnabled(false);
			}else {
				btnGroup.get(i).setEnabled(true);
			}
		}
		// A view that is not in btnGroup gives index -1: every button is then enabled and size 0
		// is stored.
		SettingUtil.setTextSize(context, index + 1);
		
		Intent intent = new Intent();
		intent.setAction(actionInitFont);
		context.sendBroadcast(intent);
		
	}
}
