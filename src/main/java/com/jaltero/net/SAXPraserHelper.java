/*
 * Collects values from an XML document during a SAX parse into a list of record lists of maps.
 * setContentNodes, called directly or through a setNode overload that loads string-array
 * resources, must run before parsing, because it resets all state. Each start of a parent-node
 * element appends a new record list that becomes current, and each start of that parent's paired
 * map node adds a new map to the current list. Each end of a listed leaf node stores the text
 * collected since the most recent start tag under the leaf's name in the latest map.
 * getContentsList returns the result after the parse.
 */
package com.jaltero.net;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAXPraserHelper class
 * 
 * @brief 这个类负责使用SAX方式解析XML文档，处理Node各个节点
 * 
 */
public class SAXPraserHelper extends DefaultHandler {

	private List<List<Map<String, Object>>> contentList;
	String tag = "SAXPraserHelper2";
	private List<Map<String, Object>> content;
	private Map<String, Object> map;
	private String _parentNodes[];
	private String[] mapNodes;
	private List<String> mNodes;
	private StringBuffer currStr; // 当前值, 缓存字符串形式
	private int currIndex; // 当前节点
	String curMapNode;
	private int[] contentNum;// 每个子节点在内容段中算作一条记录（例如段落中包含：标题、内容等），值为已找到的此类记录条数。
	private int contentIndex;
	private int[] mapNum;// 每个子节点名称下又有n个更小的子节点，此数组记录这些子节点名称条数n
	private Context _context;

	public SAXPraserHelper(Context context) {
		super();
		_context = context;
	}

	public void setNode(int parentnodesId, int mapnodesId, int nodeId) {
		String[] mapnodesName = _context.getResources().getStringArray(mapnodesId);
		String[] nodeName = _context.getResources().getStringArray(parentnodesId);
		List<String> nodes = Arrays.asList(_context.getResources().getStringArray(nodeId));
		Log.d(tag, "mapnodesName#" + mapnodesName + "nodeName#" + nodeName
				+ "nodes#" + nodes);
		setContentNodes(nodeName, mapnodesName, nodes);
	}

	public void setNode(String[] nodeName, String[] mapNodes, int nodeId) {
		setContentNodes(nodeName, mapNodes, Arrays.asList(_context.getResources()
				.getStringArray(nodeId)));
	}

	// 设置所需的节点
	public void setContentNodes(String[] parentNodes,String[] mapNodes, List<String> nodes) {
		this._parentNodes = parentNodes;
		this.mNodes = nodes;
		this.mapNodes = mapNodes;
		currIndex = -1;
		contentIndex = -1;
		// contentNum is indexed by nesting depth, not by parent name. The loop indexes mapNum by
		// the parent count, so mapNodes must be at least as long as parentNodes.
		contentNum = new int[_parentNodes.length];
		mapNum = new int[mapNodes.length];
		for (int i = 0; i < _parentNodes.length; i++) {
			contentNum[i] = 0;
			mapNum[i] = 0;
		}
		currStr = new StringBuffer();
		contentList = new ArrayList<List<Map<String, Object>>>();
	}

	// 获取含有内部元素集合的集合
	public List<List<Map<String, Object>>> getContentsList() {
		return contentList;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing the buffer at every start tag means a leaf's value is only the text after the
		// last start tag before its end.
		currStr.setLength(0);
		for (int i = 0; i < _parentNodes.length; i++) {
			// _parentNodes and mapNodes are read as parallel arrays: parent i pairs with map node
			// i.
			if (_parentNodes[i].equals(localName)) {
				// currIndex tracks nesting depth (-1 outside any parent) and contentIndex the
				// position of the newest list; for example, two top-level records give depths 0
				// and 0 and indices 0 and 1.
				currIndex++; // 当前节点索引++
				contentIndex++;
				contentNum[currIndex]++;
				content = new ArrayList<Map<String, Object>>();
				contentList.add(content);
				// contentIndex always equals the last index of contentList here, so this re-reads
				// the list just added.
				content = contentList.get(contentIndex);
				mapNum[currIndex]++;
				curMapNode = mapNodes[i]; // 最外层的子节点名称（例如
												// content）
			}
		}
		// curMapNode keeps the last started parent's map name even after that parent ends, so
		// later map elements still open new maps in whatever list is current.
		if (curMapNode != null && curMapNode.equals(localName)) {
			mapNum[currIndex]++;
			map = new HashMap<String, Object>(); // 每个map对应于此子节点（例如
													// 段落）内部的一个子元素。XML解析过程中会向此内容值添入一个键值对，解析过程完成后使用content保存上级的节点
			content.add(map);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currStr.append(ch, start, length);
	}

	/**
	 * On a parent's end tag the depth drops, to -1 after a top-level parent, and the cursor returns
	 * to the last record list counted up to that depth (a top-level end keeps its own list). For
	 * example, with contentNum {1,2} at depth 0 the index is 1, giving list 0.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		for (int i = 0; i < _parentNodes.length; i++) {
			if (_parentNodes[i].equals(localName)) {
				currIndex--;// 当前节点索引--
				int index = 0;
				for (int j = 0; j < currIndex + 1; j++) {
					index += contentNum[j];
				}
				content = index > 0 ? contentList.get(index - 1) : content;
				// map goes to that list's last record so following leaf values fill the enclosing
				// record; with an empty list it is null and those values are dropped.
				map = content.isEmpty() ? null : content.get(content.size() - 1);
			}
		}
		// Leaf names are matched at any depth, and a repeated leaf inside one record overwrites
		// the earlier value.
		for (int i = 0; i < mNodes.size(); i++) {
			if (mNodes.get(i).equals(localName)) {
				if (map != null) {
					map.put(localName, currStr.toString());
				}
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

}
