/*
 * Configures the video fragment the same way the news-list fragment is configured, except for the
 * list header. createListObj() returns the other_news_list view, the load-more footer and the
 * viewpager_as_header1 layout, with the constructor's listener. No header is supplied:
 * createHeader() returns null, and the loading and header-view ids are 0. The parameterised
 * methods echo their arguments.
 */
package com.jaltero.factory;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public class VideoFragmentFactory implements FragmentFactory {

	Context context;
	AdapterView.OnItemClickListener onItemClickListener;
	View.OnClickListener onClickListener;

	public VideoFragmentFactory(Context context,
			AdapterView.OnItemClickListener onItemClickListener,
			View.OnClickListener onClickListener) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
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
	public int createLoadingView() {
		return 0;
	}

	@Override
	public Header createHeader() {
		return null;
	}

	@Override
	public ListObj createListObj() {
		// The list view id is the same one the news-list fragment factory uses; only the header
		// layout differs.
		return new ListObj(R.id.other_news_list,
				R.layout.load_more_, R.layout.viewpager_as_header1,
				onItemClickListener);
	}

	@Override
	public int createHeaderView() {
		return 0;
	}

}
