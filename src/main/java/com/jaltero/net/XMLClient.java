/*
 * Builds query-string URLs for the news server's numbered commands (news list and detail, update
 * check, session id, comments, account actions), plus URLs for a separate search address and a
 * push address, and can fetch the last one over HTTP GET. A single shared instance holds the state
 * that init loads from the Context: the app version name, the stored serial id, the device id, the
 * root and search addresses from preferences, and the push settings. Each builder checks that
 * state, fills a key/value table and hands it to createURL, which encodes the values and joins the
 * pairs. The result is returned and also kept in _url, which requestHttpRpc reads. init must run
 * first; until then most builders return null.
 */
package com.jaltero.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jaltero.common.util.StringUtil;
import com.jaltero.push.PushUtil;
import com.jaltero.system.Application;
import com.jaltero.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class XMLClient {
	/**
	 * Sole instance, created on the first getInstance call.
	 */
	private static XMLClient _xmlClient = null;
	private Context _context;
	
	/**
	 * Holds the versionName string from getCurrentVersionName, not a numeric code; most builders
	 * refuse to run while it is null.
	 */
	private static String _versionCode = null;
	String tag = "url";
	/**
	 * Last table built by any builder that assigns it; each call replaces it, so it only describes
	 * the most recent URL.
	 */
	String[][] keyValuePairs;
	String CONTENT = "content";
	String LONGITUDE = "longitude";
	String LATITUDE = "latitude";
	
	/**
	 * Written in place of a blank or unencodable value, so the key still appears as "key=" with
	 * nothing after it.
	 */
	private static final String ZERO = "";
	/**
	 * 公共参数 -------------------------------------------------------------------
	 */
	private static final String COMMAND = "c";
	private static final String VERSION = "version";
	
	private static final String PALTFROM = "platform";
	private static final String PALTFROM_VALUE = "android";
	
	
	private static final String SOFTTYPE = "soft_type";
	private static final String CHANNEL = "channel";
	private static final String SERIALID = "serial_id";
	private static final String DEVICE_ID = "device_id";
	
	private static final String CATEGORYID = "categoryId";
	private static final String NEWSID = "newsId";
	private static final String PAGE = "page";
	private static final String PAGESIZE = "pagesize";
	private static final String USER_NAME = "username";
	private static final String PASSWORD = "password";
	private static final String NEW_PASSWORD = "newpaswd";
	private static final String NICK_NAME = "name";
	private static final String CONTACT = "contact";
	
	/**
	 * 有日报推送公共参数
	 */
	private static final String SYSTEMID = "systemId";
	private static final String SENDTYPE = "sendType";
	private static final String BUSINESSID = "businessId";
	private static final String TOTYPE = "toType";
	private static final String TOID = "toId";
	private static final String FORMAT = "format";
	private static final String FORMAT_VALUE = "xml";
	
	
	//--------------------------------------------------------------------------
	private static final String PID = "pid";
	/**
	 * Sent only by the two update-check builders.
	 */
	private static final String PID_VALUE = "2";
	
	/**
	 * Sent as the value of the "c" parameter to choose the server operation.
	 */
	private static final String COMMAND_GET_NEWS_LIST = "2006";
	private static final String COMMAND_GET_NEWS_DETAIL = "2007";
	private static final String COMMAND_CHECK_UPDATE = "2001";
	private static final String COMMAND_GET_SERIAL_ID = "2000";
	private static final String COMMAND_GET_COMMENT_LIST = "2010";
	private static final String COMMAND_POST_COMMENT = "2011";
	private static final String COMMAND_POST_USER_REGIST = "2013";
	private static final String COMMAND_POST_USER_LOGIN = "2015";
	private static final String COMMAND_POST_RE_SEND_VERIFY = "2014";
	private static final String COMMAND_POST_CHANGE_PASSWORD = "2017";
	private static final String COMMAND_GET_FIND_PASSWORD = "2016";
	private static final String COMMAND_GET_NUM_VERFY = "2012";

	// Preference keys holding the server root and the search address; the fixed addresses are the defaults.
	public static final String ROOT_URL = "ROOT_URL";
	public static final String SEARCH_URL = "SEARCH_URL";
	/**
	 * Defaults used until init reads the preferences; each ends in "?" so createURL can append the
	 * pairs directly.
	 */
	private String _rootUrl = "http://203.0.113.12:8380/newsport/port.do?";
	private String _searchUrl = "http://cgi.news.example/app-interface/?";
	
    /**
     * Last URL built and the one requestHttpRpc sends; every successful builder overwrites it, and
     * some failing builders reset it to null.
     */
    private String _url = null;
	private String _page = null;

	private String _serialId = null;
	private String _device_id = null;

	/**
	 * Package-visible so XmlConsole can send a task's own URL without going through _url.
	 */
	HttpClientUtil _httpClientUtil = new HttpClientUtil();

	/**
	 * Push base address without a trailing "?"; createPushMessgeURL adds it.
	 */
	private String _rootUrl_push;
	private static final String ENCRYTCODE = "encryptCode";

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private XMLClient() {
		
	}
	
	/**
	 * 获取当前的版本号
	 * 
	 * @return 版本号
	 */
	public String getCurrentVersionName() {
		// Reads the versionName of the app's own package; _context must already be set. Returns
		// null if the package lookup fails.
		String version = null;
		try {
			PackageManager pm = _context.getPackageManager();
			String name = _context.getPackageName();
			PackageInfo pInfo = pm.getPackageInfo(name, 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Returns null in every case; URLs take the device id that init gets from
	 * Application.getDeviceId_2.
	 */
	public String getDeviceId() {
		return null;
	}

	public static XMLClient getInstance() {
		// The check and creation are not synchronized, so the first call should come from a single
		// thread.
		if (_xmlClient == null) {
			_xmlClient = new XMLClient();
		}
		return _xmlClient;
	}

	public void init(Context context) {
		// The context is stored first because getCurrentVersionName and the preference reads below
		// depend on it.
		_context = context;
		_versionCode = getCurrentVersionName();
		_serialId = XmlKey.getSerialId(_context);
		_device_id = Application.getDeviceId_2();
		// Cleared so a URL built before this init is not re-sent by requestHttpRpc.
		_url = null;
		// Addresses saved under ROOT_URL or SEARCH_URL replace the defaults; with nothing stored,
		// the defaults apply.
		_rootUrl = Util.getSharePreParam(_context, ROOT_URL, "http://203.0.113.12:8380/newsport/port.do?");
		_searchUrl = Util.getSharePreParam(_context, SEARCH_URL, "http://cgi.news.example/app-interface/?");
		_rootUrl_push = PushUtil.GetPushUrl(_context);
		_systemId = PushUtil.GetSystemID(_context);
		Log.d("push", "_rootUrl_push"+_rootUrl_push);
		Log.d("push", "_systemId"+_systemId);
		_userId = PushUtil.getUserId(context);
	}

	public Context getContext() {
		return _context;
	}

	public String getUrl() {
		return _url;
	}

	public String createCheckUpdateURL() {
		// Only null is rejected here, so an empty serial id still passes and is sent as
		// "serial_id=".
		if (_serialId == null || _versionCode == null) {
			return null;
		}
		keyValuePairs = new String[][] { { COMMAND, COMMAND_CHECK_UPDATE },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId }, {PID, PID_VALUE}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d(tag, "createCheckUpdateURL url:" + _url);
		return _url;
	}
	
	
	/**
	 * 图文详情
	 * 
	 * @param newsId
	 * @return
	 */
	public String createNewsDetailURL(String newsId) {
		if (newsId == null || _versionCode == null) {
			return null;
		}
		// The serial id and encryptCode go out empty; only newsId carries request data, and
		// createURL UTF-8 encodes it.
		String[][] cmd = { { COMMAND, COMMAND_GET_NEWS_DETAIL },
				{ VERSION, _versionCode },
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{CHANNEL, "" },
				{SERIALID, "" }, {NEWSID, newsId}, { ENCRYTCODE, ""} };
		_url = createURL(_rootUrl, cmd);
		Log.d("url", "url:" + _url);
		return _url;
	}
	
	/**
	 * 请求图文信息列表
	 * 
	 * @param categoryId
	 * @param page
	 * @return
	 */
	public String createNewsListURL(String categoryId, int page) {
		if (categoryId == null || _versionCode == null) {
			return null;
		}
		// The page number is written in decimal and the page size is fixed at 20; for category
		// "5", page 2 this ends with "categoryId=5&page=2&pagesize=20&encryptCode=".
		String[][] cmd = { { COMMAND, COMMAND_GET_NEWS_LIST },// c 命令
				{ VERSION, _versionCode },
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },
				{ SERIALID, "" },
				{ CATEGORYID, categoryId },
				{ PAGE, String.valueOf(page) },
				{ PAGESIZE, "20" },
				{ ENCRYTCODE, ""} };
		_url = createURL(_rootUrl, cmd);
		Log.d("url", "url:" + _url);
		return _url;
	}
	public String createSearchURL(String searchKey,String page) {
		// Uses the search address rather than the root, and encodes the key as GBK rather than
		// UTF-8. If encoding fails, the raw key is appended; a null key throws from
		// URLEncoder.encode. With page "3" the tail reads "pagesize=20&pageindex=3".
		String url="action=getnewsbytag&tag=";
		try {
			searchKey = URLEncoder.encode(searchKey,"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url=url+searchKey+"&pagesize="+20+"&pageindex="+ page;
		_url = _searchUrl+url;
		return _url;
	}
	public String createSearchURL(String searchKey,int page) {
		// Same URL as the String overload; the int page is written in decimal.
		String url="action=getnewsbytag&tag=";	
		try {
			searchKey = URLEncoder.encode(searchKey,"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		url=url+searchKey+"&pagesize="+20+"&pageindex="+ page;
	
		_url = _searchUrl+url;
		return _url;
	}

	private String createURL(String rootUrl, String[][] cmd) {
		// Keys are appended unencoded. A value is UTF-8 encoded unless StringUtil.isBlank says it
		// is blank, in which case it becomes ZERO. The trailing "&" is then dropped and rootUrl
		// put in front. For {{"c","2006"},{"page","2"}} and root R the result is R +
		// "c=2006&page=2". cmd must hold at least one pair, or deleteCharAt(-1) throws
		// StringIndexOutOfBoundsException.
		if (cmd != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < cmd.length; i++) {
				String tmp = null;
				try {
					if (!StringUtil.isBlank(cmd[i][1])) 
						tmp = URLEncoder.encode(cmd[i][1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if(tmp==null){
					tmp = ZERO;
				}
				sb.append(cmd[i][0]).append("=").append(tmp).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
			sb.insert(0, rootUrl);
			return sb.toString();
		}
		return null;
	}
	
	private String createPostURL(String[][] cmd) {
		// Unlike createURL, values are appended as they are, with no encoding, and a null value is
		// written as the text "null"; the root is always _rootUrl.
		if (cmd != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < cmd.length; i++) {
				String tmp = cmd[i][1];
				sb.append(cmd[i][0]).append("=").append(tmp).append("&");
			}
			sb.deleteCharAt(sb.length() - 1);
			sb.insert(0, _rootUrl);
			return sb.toString();
		}
		return null;
	}

	public synchronized Object requestHttpRpc() {
		// Synchronized on the instance; returns null when no URL has been built. Because _url is
		// shared, call this directly after the builder whose URL should be sent.
		Object inputStream = null;
		if (_url != null) {
			inputStream = _httpClientUtil.connectHttpGet(_url);
		}
		return inputStream;
	}

	/**
	 * 取得会话标识ID
	 * 
	 * @return
	 */
	public String createGetSerialIdURL() {
		// The only builder that needs just the version; it identifies the device by device_id
		// because a serial id may not exist yet.
		if (_versionCode == null) {
			return null;
		}
		keyValuePairs = new String[][] { { COMMAND, COMMAND_GET_SERIAL_ID },// c 命令
				{ VERSION, _versionCode },
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ DEVICE_ID, _device_id },};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d(tag, "createGetSerialIdURL url:" + _url);
		return _url;
	}

	/**
	 * 检查更新
	 * 
	 * @return
	 */
	public String createCheckUpdateURL(String apkType) {
		// Returns null when the serial id is blank, or when version and apkType are both null.
		// With a non-null apkType and a null version, the URL is still built and createURL sends
		// "version=" empty.
		if (StringUtil.isBlank(_serialId) || (_versionCode == null&&apkType==null)) {
			return null;
		}
		keyValuePairs = new String[][] { { COMMAND, COMMAND_CHECK_UPDATE },// c 命令
				{ VERSION, _versionCode },
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId }, {PID, PID_VALUE}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d(tag, "createCheckUpdateURL url:" + _url);
		return _url;
	}

/////////向日报推送消息消息指令//////////////
	
	String _systemId;
	String _userId;
	
	public String createPushMessgeURL() {
		// If any of these is missing, _url is cleared as well, so a following requestHttpRpc sends
		// nothing.
		if (StringUtil.isBlank(_serialId) || (StringUtil.isBlank(_rootUrl_push))||(StringUtil.isBlank(_systemId))||(_versionCode==null)) {
			_url = null;
			return null;
		}
		
		// Recipients are written as "type|id" entries joined by commas: "1|" for the user id when
		// one exists, then "2|" for this device's serial id. With user "42" and serial "abc" the
		// value is "1|42,2|abc", which createURL encodes as "1%7C42%2C2%7Cabc".
		StringBuilder savedToId = new StringBuilder();
		if(!StringUtil.isBlank(_userId))
			savedToId.append("1|"+_userId+",");
		savedToId.append("2|"+_serialId);//推送给自己
		
		keyValuePairs = new String[][] { { COMMAND, COMMAND_GET_NEWS_LIST },// 
				{ VERSION, _versionCode },
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ FORMAT, FORMAT_VALUE },// 数据格式
				{ SYSTEMID, _systemId },// 系统号
				{ TOID, savedToId.toString() },// 接收发送对象的ID
				};

		// The push base address lacks the "?", so it is added here before the pairs.
		_url = createURL(_rootUrl_push + "?", keyValuePairs);
		Log.d("url", "createPushMessgeURL:" + _url);
		return _url;
	}
	
	public String createPushStatusChangeURL(String pushStatus) {
		// On failure this returns null and leaves _url unchanged.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null) {
		keyValuePairs = new String[][] { { COMMAND, "2001" },// 
				{ VERSION, _versionCode },
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId }
				};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "url:" + _url);
		return _url;
		}
		return null;
	}
	
	
	
//	获取评论列表(COMMAND_GET_COMMENT_LIST)
	public String createGetCommentListURL(String newsId, int page) {
		// Needs a serial id, the version and a non-null newsId; otherwise it returns null and _url
		// keeps its old value.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null && newsId!=null) {
			
			keyValuePairs = new String[][] { { COMMAND, COMMAND_GET_COMMENT_LIST },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ NEWSID, newsId},
				{ PAGE, String.valueOf(page)},
				{ PAGESIZE, "20" }};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createGetCommentListURL:" + _url);
		return _url;
		}
		return null;
	}
	
	
//	提交评论(COMMAND_POST_COMMENT)
	public String createPostCommentURL(String newsId, String content, String account_num, String longitude, String latitude) {
		// Content, user name and coordinates are UTF-8 encoded by createURL, and a null user name
		// or coordinate is sent as an empty value.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null && newsId!=null && content!=null) {
		keyValuePairs = new String[][] { { COMMAND, COMMAND_POST_COMMENT },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ NEWSID, newsId},
				{ CONTENT, content},
				{ USER_NAME, account_num},
				{ LONGITUDE, longitude},
				{ LATITUDE, latitude}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createPostCommentURL:" + _url);
		return _url;
		}
		return null;
	}
	
//	加入用户注册功能(COMMAND_POST_USER_REGIST)
	public String createUserRegisterURL(String account_num, String password, String nick_name, String contact) {
		// The password is passed through Util.getMessageDigest before it goes into the table, and
		// the log line leaves out the URL.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null) {
		//密码md5运算
		String password_md5 = Util.getMessageDigest(password);
		
		keyValuePairs = new String[][] { { COMMAND, COMMAND_POST_USER_REGIST },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ USER_NAME, account_num},
				{ PASSWORD, password_md5},
				{ CONTACT, contact},
				{ NICK_NAME, nick_name}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createUserRegisterURL");
		return _url;
		}
		// Clears _url so that requestHttpRpc cannot re-send an earlier request after a failed
		// build.
		_url = null;
		return null;
	}
	
//	加入用户登录功能(COMMAND_POST_USER_LOGIN)	
	public String createUserLoginURL(String account_num, String password) {
		// Same checks as registration; the login also sends the device id, and a failed build
		// clears _url.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null) {
		//密码md5运算
		String password_md5 = Util.getMessageDigest(password);
		
		keyValuePairs = new String[][] { { COMMAND, COMMAND_POST_USER_LOGIN },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ USER_NAME, account_num},
				{ PASSWORD, password_md5},
				{ DEVICE_ID, _device_id}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createUserLoginURL");
		return _url;
		}
		_url = null;
		return null;
	}
	
//	用户登录未验证，重新发送验证码(COMMAND_POST_RE_SEND_VERIFY)	
	public String createUserReSendVerifyURL(String account_num) {
		// Unlike registration and login, a failed build here leaves _url unchanged.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null) {
		keyValuePairs = new String[][] { { COMMAND, COMMAND_POST_RE_SEND_VERIFY },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ USER_NAME, account_num}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createUserRePostVerifyURL:" + _url);
		return _url;
		}
		return null;
	}
	
//	更改密码(COMMAND_POST_CHANGE_PASSWORD)	
	public String createUserChangePasswordURL(String account_num, String password, String new_password) {
		if (!StringUtil.isBlank(_serialId) && _versionCode != null) {
		// Both the old and the new password go through Util.getMessageDigest before they are sent.
		String password_md5 = Util.getMessageDigest(password);
		String new_password_md5 = Util.getMessageDigest(new_password);
		keyValuePairs = new String[][] { { COMMAND, COMMAND_POST_CHANGE_PASSWORD },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ USER_NAME, account_num},
				{ PASSWORD, password_md5},
				{ NEW_PASSWORD, new_password_md5}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createUserChangePasswordURL");
		return _url;
		}
		_url = null;
		return null;
	}
	
//	找回密码(COMMAND_GET_FIND_PASSWORD)	
	public String createUserFindPassWordURL(String account_num) {
		// Sends only the account name beyond the common pairs; a failed build returns null without
		// touching _url.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null) {
		keyValuePairs = new String[][] { { COMMAND, COMMAND_GET_FIND_PASSWORD },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ USER_NAME, account_num}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createUserFindPassWordURL:" + _url);
		return _url;
		}
		return null;
	}
	
//	账号验证(COMMAND_GET_NUM_VERFY)	
	public String createUserAccountNumVerifyURL(String account_num) {
		// Same pairs as the find-password request, under a different command code.
		if (!StringUtil.isBlank(_serialId) && _versionCode != null) {
		keyValuePairs = new String[][] { { COMMAND, COMMAND_GET_NUM_VERFY },// c 命令
				{ VERSION, _versionCode },// v 版本号
				{ PALTFROM, PALTFROM_VALUE }, //platform平台
				{ SOFTTYPE, "1" }, //软件类型
				{ CHANNEL, "" },// channel 渠道
				{ SERIALID, _serialId },
				{ USER_NAME, account_num}};
		_url = createURL(_rootUrl, keyValuePairs);
		Log.d("url", "createUserAccountNumVerifyURL:" + _url);
		return _url;
		}
		return null;
	}
}
