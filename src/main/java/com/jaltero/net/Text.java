/*
 * Immutable holder pairing a page string and a type string with record lists; the constructor
 * stores the given list reference and getLists returns that same reference.
 */
package com.jaltero.net;

import java.util.List;
import java.util.Map;

/**
 * Text class
 * 
 * @brief 这里定义了一个封装主要数据的容器类*/

public class Text {

	private String _type; // 段落类型
	private List<List<Map<String, Object>>> _lists; // 内容段中合并的列表。例如段落中包含：标题、内容等。
	private String _page;

	public Text(String page, String type, List<List<Map<String, Object>>> lists) {
		super();
		this._type = type;
		this._lists = lists;
		this._page = page;
	}

	public String getType() {
		return _type;
	}

	public String getPage() {
		return _page;
	}

	public List<List<Map<String, Object>>> getLists() {
		return _lists;
	}
}
