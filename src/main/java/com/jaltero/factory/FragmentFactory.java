package com.jaltero.factory;

import android.widget.AdapterView;

import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.pojo.ListObj;

/**
 * Fragment counterpart of ActivityFactory without the title-based createHeader; 0 ids and null
 * results mean the fragment has no such piece.
 */
public interface FragmentFactory {
	/**
	 * 简单工厂，用于创建listview
	 * 
	 * @param onItemClickListener
	 *            on item click listener
	 * @return list object
	 */
	public ListObj createListObj(int list_id, int foot_view_id,
			int header_view_id, AdapterView.OnItemClickListener onItemClickListener);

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
	 * 简单工厂，用于创建LoadingView
	 * 
	 * @return int
	 */
	public int createLoadingView(int load_view_id);

	/**
	 * 简单工厂，用于创建ReloadView
	 * 
	 * @return int
	 */
	public int createReloadView(int reload_view_id);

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
}
