/*
 * Configures the news-list fragment around one list. createListObj() returns the other_news_list
 * view with the load-more footer and a view-pager header layout, and clicks go to the
 * constructor's listener. This factory gives the fragment no header: createHeader() returns null,
 * and createHeaderView() and createLoadingView() return 0. The parameterised methods return what
 * they are given.
 */
package com.jaltero.factory;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public class NewsListFragmentFactory implements FragmentFactory {

	Context context;
	AdapterView.OnItemClickListener onItemClickListener;
	View.OnClickListener onClickListener;

	public NewsListFragmentFactory(Context context,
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
		return new ListObj(R.id.other_news_list,
				R.layout.load_more_, R.layout.viewpager_as_header,
				onItemClickListener);
	}

	@Override
	public int createHeaderView() {
		return 0;
	}

}
