/*
 * Plain list entry for a news item with a title, news id, url and live flag, all strings.
 */
package com.jaltero.ui.pojo;

public class SimpleNewsListItem {
	private String _title;
	private String _news_id;
	private String _url;	
	private String _live_flag;
	public SimpleNewsListItem(){
		
	}
	
	/**
	 * Argument order is title, news id, url, live flag, even though the body assigns the fields in
	 * a different order.
	 */
	public SimpleNewsListItem(String title,String news_id,String url,String live_flag){
		_title = title;
		_url = url;
		_news_id = news_id;
		_live_flag = live_flag;
		
	}
	
	public String get_live_flag() {
		return _live_flag;
	}

	public void set_live_flag(String _live_flag) {
		this._live_flag = _live_flag;
	}

	/**
	 * Sets _url to the literal "http:" and leaves _live_flag null.
	 */
	public SimpleNewsListItem(String title,String news_id){
		_title = title;
		_news_id = news_id;
		_url = "http:";
	}
	public void setTitle(String title){
		_title = title;
	}
	public void setUrl(String url){
		_url = url;
	}

	public void setNewsID(String newsID){
		_news_id = newsID;
	}

	
	
	public String getTitle(){
		
		return _title;
	}
	public String getUrl(){
		return _url;
	}
	public String getNewsID(){
		return _news_id;
	}

}
