/*
 * Supplies the comment activity with fixed layout choices. The header uses a back drawable wired
 * to the stored click listener, and the comment list has a load-more footer and a comment header
 * layout; the loading layout and header view ids are fixed. The parameterised methods hand their
 * arguments straight back, and no method here reads the stored context.
 */
package com.jaltero.factory;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public class NewsCommentActivityFactory implements ActivityFactory {

	Context context;
	AdapterView.OnItemClickListener onItemClickListener;
	View.OnClickListener onClickListener;

	public NewsCommentActivityFactory(Context context,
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
		// Uses the listener passed to this call, not the one given to the constructor.
		return new ListObj(list_id, foot_view_id, header_view_id,
				onItemClickListener);
	}

	@Override
	public int createLoadingView() {
		return R.id.loading_before_lyt;
	}

	@Override
	public Header createHeader() {
		return new Header(0, true, false, R.drawable.header_view_back, 0,
				onClickListener);
	}

	@Override
	public ListObj createListObj() {
		// Builds the same kind of ListObj as the four-argument form, filled with this screen's
		// list id, footer and header layouts and the constructor's listener.
		return new ListObj(R.id.news_comment_list,
				R.layout.load_more_, R.layout.news_comment_list_headview,
				onItemClickListener);
	}

	@Override
	public int createHeaderView() {
		return R.id.header_view;
	}

	@Override
	public Header createHeader(String header_title,
			boolean is_header_left_visible, boolean is_header_right_visible,
			int header_left_text_id, int header_right_text_id,
			View.OnClickListener onClickListener) {
		return null;
	}

}
