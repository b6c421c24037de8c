/*
 * Bundles the per-tab header settings a screen needs. These are a title given as text or as a
 * resource id, visibility flags for the left and right buttons, resource ids for left, right and
 * background, and one click listener. Constructors come in pairs by title type, and the bg-id
 * variants delegate to the six-argument ones. Any field not passed keeps its default: an empty
 * title, id 0, both sides visible and a null listener.
 */
package com.jaltero.ui.pojo;

import android.view.View;

/*
 * 每个tab页面中顺序的所有可变的元素,包括标题,左键是否可见和背景等
 */
public class  Header {
	/**
	 * Starts as an empty string, so a header built from a title id returns "" rather than null
	 * from getHeader_title.
	 */
	String header_title = "";
	/**
	 * Stays 0 when the header is built with a text title.
	 */
	int header_title_id;
	//是否可见
	boolean is_header_left_visible = true;
	/**
	 * Both sides default to visible. Only the multi-argument constructors or the setters can hide
	 * them.
	 */
	boolean is_header_right_visible = true;
	//左键右键背景id
	int header_bg_id;
	int header_left_id;
	int header_right_id;
	/**
	 * One listener is stored for the whole header; callers decide which views receive it.
	 */
	View.OnClickListener onClickListener;
	public int getHeader_bg_id() {
		return header_bg_id;
	}
	public void setHeader_bg_id(int header_bg_id) {
		this.header_bg_id = header_bg_id;
	}
	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}
	public int getHeader_title_id() {
		return header_title_id;
	}
	public void setHeader_title_id(int header_title_id) {
		this.header_title_id = header_title_id;
	}
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	public Header(int header_title_id,boolean is_header_left_visible , boolean is_header_right_visible,int header_left_id,
			int header_right_id,int header_bg_id, View.OnClickListener onClickListener){
		// Delegates everything except the background id to the six-argument int constructor, then
		// sets header_bg_id. Whether the first argument is an int or a String decides which
		// overload runs.
		this(header_title_id, is_header_left_visible , is_header_right_visible, header_left_id,
				 header_right_id, onClickListener);
		this.header_bg_id = header_bg_id;

	}
	public Header(String header_title,boolean is_header_left_visible , boolean is_header_right_visible,int header_left_id,
			int header_right_id,int header_bg_id, View.OnClickListener onClickListener){
		this(header_title, is_header_left_visible , is_header_right_visible, header_left_id,
				 header_right_id, onClickListener);
		this.header_bg_id = header_bg_id;
	}
	/**
	 * Leaves header_title at "" and header_bg_id at 0.
	 */
	public Header(int header_title_id,boolean is_header_left_visible , boolean is_header_right_visible,int header_left_id,
			 int header_right_id, View.OnClickListener onClickListener){
		this.header_title_id = header_title_id;
		this.is_header_left_visible = is_header_left_visible;
		this.is_header_right_visible=is_header_right_visible;
		this.header_left_id = header_left_id;
		this.header_right_id = header_right_id;
		this.onClickListener = onClickListener;
	}
	/**
	 * Title-only header: both sides stay visible, all ids are 0 and the listener is null.
	 */
	public Header(String header_title){
		this.header_title = header_title;
	}
	public Header(){
	}
	/**
	 * Leaves header_title_id and header_bg_id at 0.
	 */
	public Header(String header_title,boolean is_header_left_visible , boolean is_header_right_visible,int header_left_id,
			 int header_right_id, View.OnClickListener onClickListener){
		this.header_title = header_title;
		this.is_header_left_visible = is_header_left_visible;
		this.is_header_right_visible=is_header_right_visible;
		this.header_left_id = header_left_id;
		this.header_right_id = header_right_id;
		this.onClickListener = onClickListener;
	}
	public String getHeader_title() {
		return header_title;
	}
	public void setHeader_title(String header_title) {
		this.header_title = header_title;
	}
	public boolean isIs_header_left_visible() {
		return is_header_left_visible;
	}
	public void setIs_header_left_visible(boolean is_header_left_visible) {
		this.is_header_left_visible = is_header_left_visible;
	}
	public boolean isIs_header_right_visible() {
		return is_header_right_visible;
	}
	public void setIs_header_right_visible(boolean is_header_right_visible) {
		this.is_header_right_visible = is_header_right_visible;
	}
	public int getHeader_left_id() {
		return header_left_id;
	}
	public void setHeader_left_id(int header_left_id) {
		this.header_left_id = header_left_id;
	}
	public int getHeader_right_id() {
		return header_right_id;
	}
	public void setHeader_right_id(int header_right_id) {
		this.header_right_id = header_right_id;
	}

}
