/*
 * Configures the news-detail activity. Its header comes either from a caller-supplied title,
 * flags, text ids and listener, or from fixed values that use the webpage string, and its header
 * view id is fixed. createListObj() returns null and createLoadingView() returns 0, so lists and
 * loading views come only from the parameterised methods.
 */
package com.jaltero.factory;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public class NewsDetailActivityFactory implements ActivityFactory {

	Context context;
	AdapterView.OnItemClickListener onItemClickListener;
	Intent intent;
	View.OnClickListener onClickListener;

	public NewsDetailActivityFactory(Context context,
			AdapterView.OnItemClickListener onItemClickListener,
			View.OnClickListener onClickListener, Intent intent) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		this.intent = intent;
		this.onClickListener = onClickListener;
	}

	@Override
	public Header createHeader(String header_title,
			boolean is_header_left_visible, boolean is_header_right_visible,
			int header_left_text_id, int header_right_text_id,
			View.OnClickListener onClickListener) {
		// Passes the arguments through in the same order, so the caller alone sets the title, the
		// two visibility flags and the text ids.
		return new Header(header_title, is_header_left_visible,
				is_header_right_visible, header_left_text_id,
				header_right_text_id, onClickListener);
	}

	/**
	 * 简单工厂，用于创建上拉刷新可改为scrollview
	 */
	@Override
	public int createLoadingView(int load_view_id) {
		return load_view_id;
	}

	/**
	 * 简单工厂，用于创建 重新载入布局
	 * 
	 * */
	public int createReloadView(int reload_view_id) {
		return reload_view_id;
	}

	/**
	 * 简单工厂，用于创建 listview
	 * 
	 * */
	public ListObj createListObj(int list_id, int foot_view_id,
			int header_view_id, AdapterView.OnItemClickListener onItemClickListener) {
		return new ListObj(list_id, foot_view_id, header_view_id,
				onItemClickListener);
	}

	@Override
	public ListObj createListObj() {
		return null;
	}

	/**
	 * This overload uses the seven-argument Header constructor, with both boolean flags true and
	 * R.string.webpage as the fifth argument.
	 */
	@Override
	public Header createHeader() {
		intent.getStringExtra("categoryname");
		return new Header(0, true, true, 0,
				R.string.webpage, 0, onClickListener);
	}

	@Override
	public int createLoadingView() {
		return 0;

	}

	@Override
	public int createHeaderView() {
		return R.id.header_view;
	}

}
