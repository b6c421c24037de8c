/*
 * Supplies the settings screen's parts to a FragmentFactory consumer. The no-argument
 * createListObj binds the list view R.id.setting_list to the stored item listener. createHeader
 * builds a header titled with the setting string, with both flags false, zeros and a null
 * listener. The other factory methods return null or 0.
 */
package com.jaltero.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jaltero.factory.FragmentFactory;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public class SettingFragmentFactory implements FragmentFactory{

	Context context;
	View.OnClickListener onClickListener;
	AdapterView.OnItemClickListener onItemClickListener;
	/**
	 * The context must be non-null before createHeader runs, because createHeader resolves its
	 * title string through it.
	 */
	public SettingFragmentFactory(Context context,
			AdapterView.OnItemClickListener onItemClickListener,View.OnClickListener onClickListener) {
		super();
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		this.onClickListener = onClickListener;
	}

	
	
	@Override
	public ListObj createListObj(int list_id, int foot_view_id,
			int header_view_id, AdapterView.OnItemClickListener onItemClickListener) {
			return null;
	}

	@Override
	public int createLoadingView(int load_view_id) {		
		return 0;
	}

	@Override
	public int createReloadView(int reload_view_id) {	
		return 0;
	}

	@Override
	public ListObj createListObj() {
		return new ListObj(R.id.setting_list, 0, 0, onItemClickListener);
	}

	@Override
	public Header createHeader() {
		return new Header(context.getString(R.string.setting),false,false,0,0, null);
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
