/*
 * Gives the app one shared entry point for its server calls. Each public do-method first has the
 * XMLClient instance build a request URL from its arguments. It then queues a Task on the
 * ThreadPoolManager that carries that URL and three string-array resource ids naming the XML nodes
 * to extract. A Handler created on the calling thread receives the worker's Message, and handleMsg
 * turns it into a return code plus record lists for the caller's DataCallBack. doTask reads the
 * URL back from XMLClient when the task is queued, so building the URL must come directly before
 * doTask.
 */
package com.jaltero.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltero.bean.Task;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.open.LocationManager;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.todaynet.R;
import com.jaltero.user.UserUtil;

import java.util.List;
import java.util.Map;

public class Interface {

	private static Interface mInterface;
	private Interface() {
	}

	/**
	 * Creates the instance lazily on the first call; later calls return that same object.
	 */
	public static Interface getInstance() {
		if (mInterface == null) {
			mInterface = new Interface();
		}
		return mInterface;
	}

	/**
	 * Receives a request's result: returnCode is 0 when at least one record list arrived and 2
	 * when none did. As called in this class, type is always null and lists may be null.
	 */
	public interface DataCallBack {
		void data(int returnCode, String type,
				List<List<Map<String, Object>>> lists);
	}

	public interface DataCallBackPic {
		void data(int returnCode, List<Map<String, Object>> nodes,
				List<Map<String, Object>> maps);
	}

	private static String CONST_prefsName = null;
	private static String LOG_goIntoFunction = null;

	public final static int TYPE_TOP = 1;
	public final static int TYPE_MiNE = 2;
	public final static int TYPE_OlD_NEWS = 3;
	// ---------------------------------------------------------------------------------------------------
	// 常量定义
	// ---------------------------------------------------------------------------------------------------
	public static String PAGE = "page";
	public static String MAXPAGE = "maxpage";
	private static String STATUS = "status";
	private static String SUCCESS = "1";
	private static String FAILED = "0";
	private Context mContext;
	MyHandler myHandler = new MyHandler();

	// 获取新闻列表
	public void doGetNewsList(final Context context, int page, String businessId, final DataCallBack dataCallBack) {
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		// This must run before doTask, which copies XMLClient's current URL into the Task; page
		// and businessId are handed to XMLClient unchanged.
		xmlClient.createNewsListURL(businessId, page);
		// new Handler() binds to the Looper of the calling thread, so these methods must be called
		// from a thread that has one, such as the main thread; dataCallBack then runs on that same
		// thread.
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.news_list, R.array.news_list_root,
				R.array.news_list_map, lHandler);
	}

	// 获取新闻内容
	public void doGetNewsDetail(final Context context, String newsId, final DataCallBack dataCallBack) {
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createNewsDetailURL(newsId);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.news_detail, R.array.news_detail_root,
				R.array.news_detail_map, lHandler);
	}

	public void doGetSearch(final Context context, String tag, int page, final DataCallBack dataCallBack) {
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createSearchURL(tag, page);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.search, R.array.search_root, R.array.search_map,
				lHandler);
	}

	public void doGetCommentList(Context context, int page, String newsId,final DataCallBack dataCallBack){
		// Without a network this shows a long toast and returns without invoking dataCallBack, so
		// the caller gets no result at all in that case.
		if(NetworkUtils.isNetworkAvailable(context)){
			XMLClient xmlClient = XMLClient.getInstance();
			xmlClient.init(context);
			xmlClient.createGetCommentListURL(newsId, page);
			Handler lHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					handleMsg(msg, dataCallBack);
				}
			};
			doTask("func", R.array.comment_list, R.array.comment_list_root,
					R.array.comment_list_map, lHandler);
		}else{
			Toast.makeText(context, R.string.error_not_network_connect, Toast.LENGTH_LONG).show();
		}
	}
	
	public void doPostComment(Context context,String newsId,String content,final DataCallBack dataCallBack){
		if(NetworkUtils.isNetworkAvailable(context)){
			XMLClient xmlClient = XMLClient.getInstance();
			xmlClient.init(context);
			// The comment request carries the stored account number and the longitude and latitude
			// the shared LocationManager holds at call time.
			LocationManager mLocationManager=LocationManager.getInstance(context.getApplicationContext());
			String userId=UserUtil.getAccountNum(context);
			xmlClient.createPostCommentURL(newsId, content, userId, mLocationManager.getLongitude(), mLocationManager.getLatitude());
			Handler lHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					handleMsg(msg, dataCallBack);
				}
			};
			doTask("func", R.array.post_comment, R.array.post_comment_root,
					R.array.post_comment_map, lHandler);
		}else{
			Toast.makeText(context, R.string.error_not_network_connect, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Unchecked cast of the worker's Message payload. A null payload gives null, and a payload
	 * that is not a List throws ClassCastException. Wrong element types only fail later, when the
	 * caller reads them.
	 */
	private List<List<Map<String, Object>>> objectToLists(Object object) {
		List<List<Map<String, Object>>> lists = null;
		if (object != null) {
			lists = (List<List<Map<String, Object>>>) object;
		}
		return lists;
	}

	/**
	 * This code is shared by every request on this instance. Because handleMsg is synchronized, a
	 * result's code is set and delivered before another result arriving through handleMsg can
	 * overwrite it.
	 */
	int returnCode = 0;
	public void handlerLists(List<List<Map<String, Object>>> lists,DataCallBack dataCallBack){
		returnCode = 0;
		// Example: null or an empty outer list gives code 2, and an outer list holding one record
		// list gives 0; the inner lists are not checked, so a single empty record list still
		// counts as success.
		if (lists == null || lists.size() < 1) {
			returnCode = 2;
		}
		dataCallBack.data(returnCode, null, lists);
	}
	
	// 自定义回调类，方便处理各个接口返回的数据
	public class MyHandler extends Handler {
		/**
		 * This stays null until set through the constructor or setDateCallBack, and a message
		 * handled before then would reach handlerLists with no callback to call.
		 */
		DataCallBack dataCallBack = null;

		public MyHandler() {
			super();
		}

		public MyHandler(DataCallBack dataCallBack) {
			super();
			this.dataCallBack = dataCallBack;
		}

		public void setDateCallBack(DataCallBack dataCallBack) {
			this.dataCallBack = dataCallBack;
		}

		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg, dataCallBack);
		}
	};

	public synchronized void handleMsg(Message msg,DataCallBack dataCallBack) {
		List<List<Map<String, Object>>> lists=null;
		// what == 1 is treated as failure: the payload is ignored and the callback gets code 2
		// with null lists. Any other what value reads obj as the result.
		if(msg.what!=1){
			lists=objectToLists(msg.obj);
		}
		handlerLists(lists, dataCallBack);
	}
		
	//检查更新
	public void doGetCheckUpdate(Context context, final DataCallBack dataCallBack) {
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createCheckUpdateURL();
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.check_update, R.array.check_update_root,
				R.array.check_update_map, lHandler);
	}

	//获取推送消息
	public void doGetPushMessage(final Context context, final DataCallBack dataCallBack) {
		// With no network nothing happens and the callback is never invoked; unlike the comment
		// requests, no toast is shown.
		if(NetworkUtils.isNetworkAvailable(context)){
			XMLClient xmlClient = XMLClient.getInstance();
			xmlClient.init(context);
			xmlClient.createPushMessgeURL();
			Handler lHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					handleMsg(msg, dataCallBack);
				}
			};
			doTask("func", R.array.push_message, R.array.push_message_root,
					R.array.push_message_map, lHandler);
		}
	}
	
	//获取唯一id
	public void doGetSerialId(Context context,final DataCallBack dataCallBack){
		// The same silent skip applies here when there is no network.
		if(NetworkUtils.isNetworkAvailable(context)){
			XMLClient xmlClient = XMLClient.getInstance();
			xmlClient.init(context);
			xmlClient.createGetSerialIdURL();
			Handler lHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					handleMsg(msg, dataCallBack);
				}
			};
			doTask("func", R.array.serialid, R.array.serialid_root,
					R.array.search_map, lHandler);
		}
	}
	
	//用户注册
	public void doGetUserRegister(Context context,String account_num,String password,String nick_name,String contact,final DataCallBack dataCallBack){
		// There is no network check here; the request is queued whatever the connection state.
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createUserRegisterURL(account_num, password, nick_name, contact);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.user_register, R.array.user_register_root,
				R.array.user_register_map, lHandler);
	}
	
	public void doUserLogin(Context context,String account_num,String password,final DataCallBack dataCallBack){
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createUserLoginURL(account_num, password);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.user_login, R.array.user_login_root,
				R.array.user_login_map, lHandler);
	}
	
	public void doChangePassword(Context context,String account_num,String old_password, String new_password,final DataCallBack dataCallBack){
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createUserChangePasswordURL(account_num, old_password, new_password);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.user_change_password, R.array.user_change_password_root,
				R.array.user_change_password_map, lHandler);
	}
	
	/**
	 * Parsed with the serial id node arrays.
	 */
	public void doGetUserAccountNumVerify(Context context,String account_num,final DataCallBack dataCallBack){
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createUserAccountNumVerifyURL(account_num);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.serialid, R.array.serialid_root,
				R.array.search_map, lHandler);
	}
	
	public void doGetUserReSendVerify(Context context,String account_num,final DataCallBack dataCallBack){
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createUserReSendVerifyURL(account_num);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.user_resend_vefify, R.array.user_resend_vefify_root,
				R.array.user_resend_vefify_map, lHandler);
	}
	
	public void doUserFindPassword(Context context,String account_num,final DataCallBack dataCallBack){
		XMLClient xmlClient = XMLClient.getInstance();
		xmlClient.init(context);
		xmlClient.createUserFindPassWordURL(account_num);
		Handler lHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handleMsg(msg, dataCallBack);
			}
		};
		doTask("func", R.array.user_find_password, R.array.user_find_password_root,
				R.array.user_find_password_map, lHandler);
	}
	
	// 创建任务
	private void doTask(String pTaskType, int nodesId, int parentNodesId, int mapNodeId, Handler pHandler) {
		ThreadPoolManager lThreadPoolManager = ThreadPoolManager.getInstance();
		// Each call builds a new Task and snapshots whatever URL XMLClient holds at this moment.
		Task lTask = new Task(1);
		lTask.setNodesId(nodesId);
		lTask.setParentNodesId(parentNodesId);
		lTask.setMapNodeId(mapNodeId);
		lTask.setTaskType(pTaskType);
		lTask.setUrl(XMLClient.getInstance().getUrl());
		lThreadPoolManager.addTask(lTask, pHandler);
	}

	// 创建任务
	private void doTask(String pTaskType, Handler pHandler) {
		ThreadPoolManager lThreadPoolManager = ThreadPoolManager.getInstance();
		// This variant sets only the task type, leaving the node ids and URL at the Task's
		// defaults.
		Task lTask = new Task(1);
		lTask.setTaskType(pTaskType);
		lThreadPoolManager.addTask(lTask, pHandler);
	}
}
