/*
 * Runs a Task's network request and parses the XML reply into a list of lists of maps. work
 * fetches the task's own URL through the shared XMLClient's HTTP helper, then parses the text with
 * SAXPraserService, using a SAXPraserHelper set to the task's three node ids. getListFromXml does
 * only the parsing step, for text already at hand. Both return null when there is no text to
 * parse.
 */
package com.jaltero.net;

import android.content.Context;
import android.util.Log;

import com.jaltero.bean.Task;

import java.util.List;
import java.util.Map;

public class XmlConsole {

	/**
	 * Must be set through the one-argument constructor before work is called; the no-argument
	 * constructor leaves it null.
	 */
	Task task;
	public XmlConsole(){}
	public XmlConsole(Task task) {
		super();
		this.task = task;
	}

	/**
	 * 任务执行
	 */
	public List<List<Map<String,Object>>> work() {
		List<List<Map<String,Object>>>list=null;
		XMLClient xmlClient = XMLClient.getInstance();
		Log.d("do net work", "requestHttpRpc");
		// The task carries the URL built for it, so requests queued together each get their own answer.
		String xmlStr = task.getUrl() == null ? null : xmlClient._httpClientUtil.connectHttpGet(task.getUrl());
		Log.d("do net work", "-------------------------------result-------------------------------\n"+xmlStr);
		if (xmlStr != null) {
			// The helper takes the context that XMLClient.init stored, so init must have run
			// before this point.
			SAXPraserHelper helper = new SAXPraserHelper(xmlClient.getContext());
			SAXPraserService praser = new SAXPraserService();
			helper.setNode(task.getParentNodesId(), task.getMapNodeId(), task.getNodesId());
			praser.setContentHandler(helper);
			list = praser.execute(xmlStr,true);
		}
		return list;
	}
	
	/**
	 * 解析XML字符串
	 * @param xmlStr
	 * @return
	 */
	public static List<List<Map<String,Object>>> getListFromXml(Context context, int parentnodesId, int mapnodesId, int nodesId,String xmlStr) {
		List<List<Map<String,Object>>>list=null;
		if (xmlStr != null) {
			SAXPraserHelper helper = new SAXPraserHelper(context);
			SAXPraserService praser = new SAXPraserService();
			helper.setNode(parentnodesId, mapnodesId, nodesId);
			praser.setContentHandler(helper);				
			list = praser.execute(xmlStr,true);
		}
		return list;
	}
	
}
