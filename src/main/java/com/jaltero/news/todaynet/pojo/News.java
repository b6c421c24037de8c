package com.jaltero.news.todaynet.pojo;

/**
 * A news item as a push message names it: its id.
 */
public class News {
	private String id;

	public String getId() {
		return id;
	}

	/**
	 * The id is null until set.
	 */
	public void setId(String id) {
		this.id = id;
	}
}
