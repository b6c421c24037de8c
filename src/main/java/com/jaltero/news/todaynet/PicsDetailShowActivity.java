/*
 * Opens a full-screen pager of pictures taken from the launching intent and starts at the given
 * position. It inflates one empty page view per URL, then hands the URLs, the titles and those
 * views to PicsDetailShowPageAdapter.
 */
package com.jaltero.news.todaynet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaltero.news.greatriver.adapter.PicsDetailShowPageAdapter;
import com.jaltero.todaynet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：extras "position" 当前图片, "url" 图片地址, "title" 图片说明
 */
public class PicsDetailShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView is called below, or the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle extras = getIntent().getExtras();
		// The extras must be present and must include a "url" array. The page count is taken from
		// urls.length.
		int position = extras.getInt("position", 0);
		String[] urls = extras.getStringArray("url");
		String[] titles = extras.getStringArray("title");

		// 每张图片一页
		List<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < urls.length; i++) {
			views.add(inflater.inflate(R.layout.pics_show_item, null));
		}
		ViewPager pager = new ViewPager(this);
		setContentView(pager);
		pager.setAdapter(new PicsDetailShowPageAdapter(this, urls, titles, views));
		// ViewPager clamps a position outside the page range to the nearest valid page.
		pager.setCurrentItem(position);
	}
}
