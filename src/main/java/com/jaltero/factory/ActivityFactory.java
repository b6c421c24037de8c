/*
 * Contract through which an activity gets its view resource ids, list setup and header description
 * from one factory object. The int methods return Android resource ids. The ListObj methods bundle
 * a list view id, footer and header layouts and an item-click listener. The Header methods
 * describe the top bar, either from fixed resources or from the title, flags, text ids and
 * listener passed in.
 */
package com.jaltero.factory;

import android.view.View;
import android.widget.AdapterView;

import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

public interface ActivityFactory {
	/**
	 * 简单工厂，用于创建上拉刷新可改为scrollview
	 */
	public int createLoadingView( int load_view_id);
	
	/**
	 * 简单工厂，用于创建 重新载入布局
	 * 
	 * */
	public int createReloadView( int reload_view_id);
	
	/**
	 * 简单工厂，用于创建 listview
	 * 
	 * */
	public ListObj createListObj(int list_id, int foot_view_id, int header_view_id,
			AdapterView.OnItemClickListener onItemClickListener);

	/**
	 * 简单工厂，用于创建listview
	 * 
	 * @return list object
	 */
	public ListObj createListObj();

	/**
	 * 简单工厂，用于创建LoadingView
	 * 
	 * @return int
	 */
	public int createLoadingView();

	/**
	 * 简单工厂，用于创建Header
	 * 
	 * @return Header
	 */
	public Header createHeader();

	/**
	 * 简单工厂，用于创建headerview
	 * 
	 * @return view id(Activity中有就是setContentview中)
	 */
	public int createHeaderView();
    public Header createHeader( String header_title, 
			boolean is_header_left_visible, boolean is_header_right_visible,
			int header_left_text_id, int header_right_text_id,
			View.OnClickListener onClickListener);
}
