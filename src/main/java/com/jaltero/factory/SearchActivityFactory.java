/*
 * Configures the search activity: a result list with the load-more footer and no header layout,
 * plus a header. The header either uses the search_news string, the settings back drawable and the
 * stored listener, or is built entirely from caller-supplied values. The loading and header-view
 * ids are 0, and no method reads the stored intent or context.
 */
package com.jaltero.factory;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public class SearchActivityFactory implements ActivityFactory {

	Context context;
	AdapterView.OnItemClickListener onItemClickListener;
	Intent intent;
	View.OnClickListener onClickListener;

	public SearchActivityFactory(Context context,
			AdapterView.OnItemClickListener onItemClickListener,
			View.OnClickListener onClickListener, Intent intent) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		this.intent = intent;
		this.onClickListener = onClickListener;
	}

	@Override
	public int createLoadingView(int load_view_id) {
		return load_view_id;
	}

	@Override
	public int createReloadView(int reload_view_id) {
		return reload_view_id;
	}

	@Override
	public ListObj createListObj(int list_id, int foot_view_id,
			int header_view_id, AdapterView.OnItemClickListener onItemClickListener) {
		return new ListObj(list_id, foot_view_id, header_view_id,
				onItemClickListener);
	}

	@Override
	public ListObj createListObj() {
		// Unlike the news-list factories, this passes 0 for the header layout, an id that no
		// Android resource uses.
		return new ListObj(R.id.setting_search_list,
				R.layout.load_more_, 0, onItemClickListener);
	}

	@Override
	public Header createHeader() {
		return new Header(R.string.search_news, true, false, R.drawable.setting_back,
				0, onClickListener);
	}

	@Override
	public Header createHeader(String header_title,
			boolean is_header_left_visible, boolean is_header_right_visible,
			int header_left_text_id, int header_right_text_id,
			View.OnClickListener onClickListener) {
		// Passes every argument through unchanged, including the listener given here instead of
		// the constructor's.
		return new Header(header_title, is_header_left_visible, 
				is_header_right_visible, header_left_text_id, header_right_text_id, 
				onClickListener);
	}

	@Override
	public int createLoadingView() {
		return 0;

	}

	@Override
	public int createHeaderView() {
		return 0;
	}

}
