/*
 * Shows a swipeable beginner's guide. initView inflates one page per drawable in picIds, and each
 * page holds a single image. It hands the page list to a ViewPager through AboatAdapter. The
 * header is set up with a back drawable, and makeBack leaves with a slide-out-right animation.
 * applyTheme repaints the pager background and the header after the base theme is applied.
 */
package com.jaltero.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.news.todaynet.adapter.AboatAdapter;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity {

	/**
	 * Page order and page count follow this array, so adding a drawable here adds a guide page.
	 */
	int[] picIds = {R.drawable.guide1,R.drawable.guide2,R.drawable.guide3};
	List<View> viewList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	
	@Override
	public void initView() {
		setContentView(R.layout.setting_guide);
		header = new Header(R.string.beginners_guide,true,false,R.drawable.setting_back,0,this);
		headerView_id=R.id.header_view;
		viewList = new ArrayList<View>(); 
		// A fresh view is inflated for each picture, because a view can have only one parent and
		// each pager page needs its own.
		for (int i = 0; i < picIds.length; i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.common_pic_pager, null);
			ImageView image = (ImageView) view.findViewById(R.id.common_pic_pager_pic);
			image.setImageResource(picIds[i]);
			viewList.add(view);
		}
		
		AboatAdapter adapter=new AboatAdapter(this, viewList);
		ViewPager pager=(ViewPager)findViewById(R.id.setting_guide_pager);
		pager.setAdapter(adapter);
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> list) {		
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> result) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> baseAdapter, View view, int item,
			long id) {
		
		
	}

	@Override
	protected void initOtherView() {
		
		
	}

	@Override
	public void makeBack() {		
		doBack(R.anim.eternal ,R.anim.push_right_out);
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		super.applyTheme();
		// These calls run after super.applyTheme, so the pager background and header drawable are
		// set last.
		viewUtil.setBackgroundColor(context, R.id.setting_guide_pager, R.color.background_color);
		viewUtil.setBackgroundDrawable(context, headerView, R.drawable.header_bg);
	}
}
