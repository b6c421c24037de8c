/*
 * Shows an about screen as a swipeable pager of full-screen images. Day and night mode each have
 * their own pair of drawables and their own background colour. initViewUtil looks the pager up by
 * id, so it needs the layout that initView sets with setContentView to be in place first.
 */
package com.jaltero.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.news.todaynet.adapter.AboatAdapter;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class AboatActivity extends BaseActivity{
	
	/**
	 * Filled in initViewUtil with two drawables, so the pager has two pages in either mode.
	 */
	int ids[];//存放图片id的数组
	ViewPager pager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.setting_aboat);
		header = new Header(R.string.aboat_app, true, false, R.drawable.setting_back, 0, this);
		headerView_id = R.id.header_view ;		
	}
	@Override
	protected void initViewUtil() {
		super.initViewUtil();
		List<View> list = new ArrayList<View>();
		// Night mode picks the "_n" drawable set here, and it is checked again for each page's
		// background colour.
		if(viewUtil.is_night_mode()){
			ids = new int[] { R.drawable.aboat1_n, R.drawable.aboat2_n };
		}else{
  			ids = new int[] { R.drawable.aboat1, R.drawable.aboat2 };
		}
		for (int i = 0; i < ids.length; i++) {
			LinearLayout ll = new LinearLayout(this);
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			iv.setImageResource(ids[i]);
			ll.addView(iv);
			// CENTER_INSIDE keeps the whole image visible without cropping, so margins can appear
			// where the background colour shows through.
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if(viewUtil.is_night_mode()){
				// Opaque black behind night images and opaque white behind day images.
				iv.setBackgroundColor(0xff000000);
			}else{
				iv.setBackgroundColor(0xffffffff);
			}
			list.add(ll);
		}
		AboatAdapter mAdapter = new AboatAdapter(this,list);//创建适配器
		// Works only after initView has inflated setting_aboat; otherwise findViewById returns
		// null.
		pager = (ViewPager)findViewById(R.id.setting_aboat_pager);
		pager.setAdapter(mAdapter);
	}
	@Override
	protected void initOtherView() {
		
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	/**应用背景皮肤*/
	@Override
	public void applyTheme() {
		super.applyTheme();
		viewUtil.setBackgroundDrawable(context, headerView, R.drawable.header_bg);
	}
	
}
