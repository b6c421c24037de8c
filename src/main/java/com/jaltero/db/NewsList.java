/*
 * Bean for one news-list item: title, picture, news id, summary, category id and an open flag,
 * each read and written through accessors.
 */
package com.jaltero.db;

public class NewsList {
	
	private String _title;
	
	private String _pic;
	
	private String _news_id;
	
	private String _summary;
	
	private String _category_id;
	
	private String _flag_open;

	public NewsList() {
		super();
	}

	/**
	 * The argument order differs from the field order: news_id comes second and pic third.
	 * _flag_open stays null until set_flag_open is called.
	 */
	public NewsList(String title, String news_id, String pic, String summary, String category_id) {
		super();
		_title = title;
		_pic = pic;
		_news_id = news_id;
		_summary = summary;
		_category_id = category_id;
	}

	public String get_flag_open() {
		return _flag_open;
	}

	public void set_flag_open(String _flag_open) {
		this._flag_open = _flag_open;
	}

	public void setTitle(String title) {
		_title = title;
	}

	/**
	 * Writes the picture field, which is what getPic returns; there is no separate URL field.
	 */
	public void setUrl(String url) {
		_pic = url;
	}
	public void setNewsID(String news_id) {
		_news_id = news_id;
	}
	
	public String getSummary() {
		return _summary;
	}

	public void setSummary(String summary) {
		_summary = summary;
	}

	public String getCategoryId() {
		return _category_id;
	}

	public void setCategoryId(String category_id) {
		_category_id = category_id;
	}

	public String getTitle() {
		return _title;
	}

	public String getPic() {
		return _pic;
	}

	public String getNewsID() {
		return _news_id;
	}
}
