/*
 * Gives a comment fragment its list, header and view ids. The list uses the load-more footer but
 * no header layout, and the header gets a back drawable and the constructor's click listener.
 * Unlike the activity factory, createLoadingView here returns 0, and no method reads the stored
 * context.
 */
package com.jaltero.factory;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public class NewsCommentFragmentFactory implements FragmentFactory {

	Context context;
	AdapterView.OnItemClickListener onItemClickListener;
	View.OnClickListener onClickListener;

	public NewsCommentFragmentFactory(Context context,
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
		return new Header(0, true, false, R.drawable.header_view_back, 0,
				onClickListener);
	}

	@Override
	public ListObj createListObj() {
		// Passes 0 for the header layout, an id that no Android resource uses.
		return new ListObj(R.id.news_comment_list,
				R.layout.load_more_, 0, onItemClickListener);
	}

	@Override
	public int createHeaderView() {
		return R.id.header_view;
	}

}
