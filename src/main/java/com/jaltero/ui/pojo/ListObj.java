/*
 * Holds the settings for one list: its view id, footer and header view ids, and an item click
 * listener. The no-argument constructor leaves the ids at 0 and the listener null for the setters
 * to fill.
 */
package com.jaltero.ui.pojo;

import android.widget.AdapterView;

/*
 * 列表的id、列表头尾视图id及点击监听
 */
public class  ListObj {
	int list_id;
	public int getList_id() {
		return list_id;
	}
	public void setList_id(int list_id) {
		this.list_id = list_id;
	}
	public int getFoot_view_id() {
		return foot_view_id;
	}
	public void setFoot_view_id(int foot_view_id) {
		this.foot_view_id = foot_view_id;
	}
	public int getHeader_view_id() {
		return header_view_id;
	}
	public void setHeader_view_id(int header_view_id) {
		this.header_view_id = header_view_id;
	}
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	int foot_view_id;
	int header_view_id;
	AdapterView.OnItemClickListener onItemClickListener;
	public ListObj(){
		
	}
	/**
	 * Argument order is list, footer, header. Swapping the footer and header ids still compiles,
	 * because both are int.
	 */
	public ListObj(int list_id, int foot_view_id, int header_view_id,
			AdapterView.OnItemClickListener onItemClickListener) {
		this.list_id = list_id;
		this.foot_view_id = foot_view_id;
		this.header_view_id = header_view_id;
		this.onItemClickListener = onItemClickListener;
	}
}
