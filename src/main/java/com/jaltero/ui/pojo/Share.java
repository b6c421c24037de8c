/*
 * Carries what a share action needs: a title, a url, text content, an int picture mode and a
 * picture. The picture can be given in one of three forms: a link string, an int _pic_path, or a
 * Bitmap. Each constructor fills only its own picture form and leaves the other two null or 0.
 */
package com.jaltero.ui.pojo;

import android.graphics.Bitmap;

public class Share {
	private String _title;
	private String _url;
	private String _pic_link;
	private String _content;
	/**
	 * Held as an int, not a path string. It stays 0 unless the int constructor or set_pic_path
	 * sets it.
	 */
	private int _pic_path;
	private int _pic_mode;
	public int get_pic_mode() {
		return _pic_mode;
	}

	public void set_pic_mode(int _pic_mode) {
		this._pic_mode = _pic_mode;
	}

	public int get_pic_path() {
		return _pic_path;
	}

	public void set_pic_path(int _pic_path) {
		this._pic_path = _pic_path;
	}

	private Bitmap _pic_bitmap;

	public Bitmap get_pic_bitmap() {
		return _pic_bitmap;
	}

	public void set_pic_bitmap(Bitmap _pic_bitmap) {
		this._pic_bitmap = _pic_bitmap;
	}

	public String get_pic_link() {
		return _pic_link;
	}

	public void set_pic_link(String _pic_link) {
		this._pic_link = _pic_link;
	}

	public String get_content() {
		return _content;
	}

	public void set_content(String _content) {
		this._content = _content;
	}

	public Share(){
		
	}
	public Share(String title, String url,String pic_link,String content,int pic_mode){
		this._title = title;
		this._url = url;
		this._pic_link = pic_link;
		this._content = content;
		this._pic_mode = pic_mode;
	}
	/**
	 * The type of the third argument picks the overload: String link, int path or Bitmap.
	 */
	public Share(String title, String url,int pic_path,String content,int pic_mode){
		this._title = title;
		this._url = url;
		this._pic_path = pic_path;
		this._content = content;
		this._pic_mode = pic_mode;
	}
	public Share(String title, String url,Bitmap pic_bitmap,String content,int pic_mode){
		this._title = title;
		this._url = url;
		this._pic_bitmap = pic_bitmap;
		this._content = content;
		this._pic_mode = pic_mode;
	}
	public void setTitle(String title){
		this._title = title;
	}
	public void setUrl(String url){
		this._url = url;
	}

	public String getTitle(){
		return _title;
	}
	public String getUrl(){
		return _url;
	}

}
