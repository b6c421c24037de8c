/*
 * Names the element and field keys used in the server's XML replies, and stores the session serial
 * id in shared preferences. Several constants share a value ("id", "title", "pic", "pubdate",
 * "summary", "name"), so different screens can refer to the same key under their own names. The
 * serial id is written by setSerialId and read back by XMLClient.init through getSerialId.
 */
package com.jaltero.net;

import android.content.Context;

import com.jaltero.util.Util;

public class XmlKey {
	
	/**
	 * 上下行报文关键字	
	 */
	//栏目类
	public static final String MAXPAGE = "maxpage";
	public static final String CATEGORY_ID = "categoryId";
	public static final String CATEGORY_NAME = "categoryname";
	public final static String NEWS_LIST_CELL_DESCRIP = "description";
	
	public static final String NEWS_LIST_BUSINESS_ID = "businessId";
	public static final String NEWS_LIST_LONG_CODE = "longCode";
	/**
	 * Has the same value as NEWS_LIST_NEWS_ID and ID; all three read the same "id" field.
	 */
	public static final String NEWS_LIST_CELL_ID = "id";
	public static final String NEWS_LIST_CELL_NAME = "name";
	public static final String NEWS_LIST_CELL_PIC = "logo";
	public static final String NEWS_LIST_CELL_SUBSCRIBE = "subType";
	public static final String NEWS_LIST_PUBDATE = "pubdate";
	public static final String NEWS_LIST_CMD = "cmd";
	public static final String NEWS_LIST_CMD_TYPE = "cmdType";
	public static final String NEWS_LIST_PIC = "pic";
	public static final String NEWS_LIST_LATEST_RELEASE_TIME = "latestReleaseTime";
	public static final String NEWS_LIST_CELL_TARIFF = "fee";
	/**
	 * A generic "type" key, read here as the tariff type of a list cell.
	 */
	public static final String NEWS_LIST_CELL_TARIFF_TYPE = "type";
	public static final String NEWS_LIST_NEWS_ID = "id";
	public static final String NEWS_LIST_TITLE = "title";
	public static final String NEWS_LIST_SENDID = "sendId";
	public static final String NEWS_LIST_SUMMARY = "summary";
	public static final String NEWS_LIST_SEND_TYPE = "sendType";
	public static final String NEWS_DETAIL_XML = "xml";
	
	//push
	public static final String REGNUNBER = "regNumber";
	public static final String PIC = "pic";
	public static final String LOCATION = "location";
	public static final String RELEASE_TIME = "releaseTime";
	public static final String ERROR = "error";
	public static final String WORD = "word";

	
	//用户类
	public static final String USERID = "userId";
	public static final String USERNAME = "username";
	
	
	/**
	 * 公共返回字段	
	 */
	public static final String SERIALID = "serial_id";
	public static final String DEVICEID_STATUS = "deviceid_status";
	public static final String PAGE = "page";
	
	//栏目相关
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String UPGRADE_FLAG = "upgrade_flag";
	public static final String UPGRADE_PROMPR = "upgrade_prompt";	
	public static final String UPGRADE_URL = "upgrade_url";	
	
	//新闻列表相关
	public static final String IMAGE = "image";			//新闻图片
	
	
	
//	title : 标题
//	summary :摘要
//	url：软文访问中的路径，注意分享URL路径
//	image :图文图片URL
//	contentId : 图文ID，用于唯一标识图文
//	microNewsUrl :软文访问路径
//	weblink：外链地址，注意使用webview显示URL内容
	
	
	public static final String MICRONEWSURL = "microNewsUrl";	//软文地址
	
	public static final String FOLLOW_COUNT = "follow_count";
	public static final String LIVE_FLAG = "live_flag";
	public static final String PUBLISH_TIME = "publish_time";
	
	public static final String WEB_LINK = "weblink";
	public static final String CREATE_TIME = "create_time";
	public static final String TITLE_IMG_URL = "title_img_url";
	
	public static final String CONTENT_ID = "contentId";	//图文ID
	public static final String PRAISE = "praise";			//赞
	public static final String STATUS = "status";			//新闻状态
	public static final String VIDEO_IMG = "video_img";
	public static final String USER_ID = "user_id";
	
	
	
	
	public static final String TITLE = "title";
	public static final String PUBDATE = "pubdate";
	public static final String CONTENT = "content";
	public static final String SUMMARY = "summary";
	public static final String SOURCE = "source";
	
	public static final String HOT_PICS_COVER = "cover";
	public static final String HOT_PICS_TITLE = "title";
	public static final String TOTAL = "total";
	
	/**
	 * Picture entries keep their address under "url", not under "pic".
	 */
	public static final String PICS_LIST_PIC = "url";
	public static final String PICS_LIST_TITLE = "title";

	public static final String TOP_IMG_URL = "top_img_url";
	
	
	/**
	 * 向Prefences 存储序列ID
	 * 
	 * @param context
	 *            application的context
	 * @param number
	 *            序列ID
	 */
	public static void setSerialId(Context context, String number) {
		// Replaces any stored value. XMLClient keeps its own copy from init, so a new id reaches
		// built URLs only after init runs again.
		Util.setSharePreParam(context, XmlKey.SERIALID, number);
	}

	public static String getSerialId(Context context) {
		// Returns "" when nothing is stored; the isBlank checks in XMLClient treat that as
		// missing, but the null-only check in the no-argument createCheckUpdateURL lets it
		// through.
		return Util.getSharePreParam(context, XmlKey.SERIALID, "");
	}
}
