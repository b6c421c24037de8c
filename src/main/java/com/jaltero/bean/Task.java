/*
 * Holds the parameters of one queued job: a number fixed at construction, a type, node ids, a URL,
 * a handler to report to, and for caching jobs a context, page, category id and list of rows. The
 * other fields start empty and are filled through setters after the task is made.
 */
package com.jaltero.bean;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Map;

/**
 * A unit of work for the thread pool ("func", "image", "file") or for CachDbThread (a page of
 * news to cache). Status "0" means not yet run.
 */
public class Task {

	/**
	 * Set only by the constructor and has no setter, so it stays fixed for the task's whole life.
	 */
	private int num;
	private String taskType;
	private int nodesId;
	private int parentNodesId;
	private int mapNodeId;
	private Handler handler;
	private String url;
	private int position;
	/**
	 * Kept as a String, so compare it with equals rather than ==.
	 */
	private String status = "0";
	/**
	 * There is no setter for this field, so getDelayedTime returns 0 for every Task.
	 */
	private long delayedTime = 0;
	private Context context;
	private int page;
	private String categoryId;
	private List<Map<String, Object>> list;

	public Task(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public int getNodesId() {
		return nodesId;
	}

	public void setNodesId(int nodesId) {
		this.nodesId = nodesId;
	}

	public int getParentNodesId() {
		return parentNodesId;
	}

	public void setParentNodesId(int parentNodesId) {
		this.parentNodesId = parentNodesId;
	}

	public int getMapNodeId() {
		return mapNodeId;
	}

	public void setMapNodeId(int mapNodeId) {
		this.mapNodeId = mapNodeId;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getDelayedTime() {
		return delayedTime;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public List<Map<String, Object>> getList() {
		return list;
	}

	public void setList(List<Map<String, Object>> list) {
		this.list = list;
	}
}
