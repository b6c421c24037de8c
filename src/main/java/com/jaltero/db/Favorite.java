/*
 * Holds a favourite news entry as a title, a news id and a URL, with plain getters and setters.
 * The two-argument constructor sets the URL to the fixed string "http:" instead of leaving it
 * null.
 */
package com.jaltero.db;

public class Favorite {
	
	private String _title;
	
	/**
	 * 相应的网址
	 */
	private String _url;
	
	private String _news_id;

	public Favorite() {
		super();
	}

	public Favorite(String title, String news_id, String url) {
		super();
		_title = title;
		_url = url;
		_news_id = news_id;
	}
	
	public Favorite(String title, String news_id) {
		super();
		_title = title;
		_news_id = news_id;
		_url = "http:";
	}
	
	public void setTitle(String title) {
		_title = title;
	}

	public void setUrl(String url) {
		_url = url;
	}
	public void setNewsID(String news_id) {
		_news_id = news_id;
	}
	public String getTitle() {
		return _title;
	}

	public String getUrl() {
		return _url;
	}
	
	public String getNewsID() {
		return _news_id;
	}


}
