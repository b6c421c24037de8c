/*
 * Runs in the background and polls for unread push messages every five minutes until it is
 * destroyed. A Timer thread only posts an empty message to MyHandler, created on the service's
 * main thread, so the request and all UI work run there. Each reply is split into messages with
 * their news id and type. Each message becomes a status-bar notification when the app is not in
 * the foreground, or a system alert dialog when it is. On destroy it stops polling and broadcasts
 * ACTION so AlarmReceiver can restart pushing.
 */
package com.jaltero.push;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.jaltero.net.Interface;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.pojo.News;
import com.jaltero.todaynet.R;
import com.jaltero.widget.PopupDialog;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service {
	public static final String ACTION = "com.jaltero.news.greatriver.push.PushService";
	private static final String TAG = "PushService";
	private Date startDate = null;
	private Date endDate = null;
	private int doTaskDay = 1;
	private Timer timer = null;
	private TimerTask task = null;
	Context context;
	PopupDialog dialog;
	MyHandler handler;
	private MessageNotification mMessageNotification;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		timer = new Timer();// 计时器，定期运行
		doTaskDay = Integer.parseInt(getString(R.string.doTaskDate));
		mMessageNotification = MessageNotification.getInstance(this);
		handler = new MyHandler();
		// Must come after handler is set: the first tick fires at once and posts to handler from
		// the timer thread.
		doTask();// 设置定时任务
	}

	/**
	 * 弹出推送消息
	 * 
	 */
	private void showDialog(String title, String message,
			final String related_tag, final String related_id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog alertDialog = builder.create();
		// TYPE_SYSTEM_ALERT lets the dialog appear without an Activity window, since the context
		// here is the Service; it needs the system alert window permission.
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setInverseBackgroundForced(true);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				context.getString(R.string.watch_right_now),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The positive button opens the linked content through start; the negative
						// one only closes the dialog.
						start(related_tag, related_id);
					}
				});
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				context.getString(R.string.see_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		alertDialog.show();
	}

	public void start(String related_tag, String related_id) {
		Intent i = null;
		int related_tag_i = Integer.valueOf(related_tag);
		switch (related_tag_i) {
		case 1:
		case 2:
			i = new Intent(context, NewsDetailActivity.class);
			News news = new News();
			news.setId(related_id);
			i.putExtra("id", news.getId());
			break;
		// 更多case情况，为了使用方便请枚举
		default:
			i = new Intent();
			break;
		}

		// A Service has no task of its own, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 关键的一步，设置启动模式
		startActivity(i);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "------------onStartCommand PushService");
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * 设置定时任务
	 */
	private void doTask() {
		startDate = PushUtil.getTaskStartTime(this);
		endDate = PushUtil.getTaskEndTime(this);
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		// First run at once, then every 5 * 60 * 1000 = 300000 ms; each run only posts message 0,
		// so doTaskGetMessage runs on the handler's thread and not the timer's.
		timer.schedule(task, 0, 5 * 60 * 1000L);
	}

	/**
	 * 获取未读推送消息
	 */
	private void doTaskGetMessage() {
		String push_url = PushUtil.GetPushUrl(context);
		PushUtil.GetSystemID(context);
		Log.d(TAG, "------------onstart push_url" + push_url);
		Log.d(TAG, "doTaskGetMessage");
		Interface itf = Interface.getInstance();
		itf.doGetPushMessage(context, new Interface.DataCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void data(int responseCode, String result,
					List<List<Map<String, Object>>> jsonList) {
				if (responseCode == 0) {
					Log.d(TAG, "" + jsonList);
					// The first list holds the count: its first map carries "total" as a string,
					// and "0" means nothing to show. remove(0) drops it so the rest can be read in
					// pairs.
					List<Map<String, Object>> jsonList_total = jsonList.remove(0);
					Map<String, Object> map_total = jsonList_total.get(0);
					String total = (String) map_total.get("total");
					if (total.equals("0")) {
						return;// 没有未读消息
					}
					String related_id = null;
					String related_tag = null;
					String title = "江西新闻";
					if (jsonList.size() > 0) {
						// The remaining lists come in pairs: index i*2 holds the message text and
						// index i*2+1 the key/value maps with its news id and type. With 4 lists
						// left the loop runs twice, over (0,1) and (2,3); a fifth unpaired list
						// would be skipped.
						for (int i = 0; i < jsonList.size() / 2; i++) {
							Map<String, Object> map = jsonList.get(i * 2).get(0);
							String content = (String) map.get("content");
							String toCommand = (String) map.get("toCommand");
							// 从list中拿到关联的那两个参数
							if (jsonList.size() > 0) {
								List<Map<String, Object>> list = jsonList
										.get(i * 2 + 1);
								for (Map<String, Object> item_map : list) {
									String key = (String) item_map.get("key");
									if (key.equals(PushUtil.NEWS_ID)) {
										related_id = (String) item_map.get("value");
									}
									if (key.equals(PushUtil.NEWSTYPE)) {
										related_tag = (String) item_map
												.get("value");
									}
								}
							}
							// 判断应用程序是否处于前台 true为处于前台，false为退出或处于后台
							if (!isAppOnForeground()) {
								mMessageNotification.getNotification(0,
										related_tag, related_id, title, content);// 弹出状态栏通知
							} else {
								showDialog("收到一条新消息", content, related_tag,
										related_id);
							}
						}

					}
				}
			}
		});
	}

	/** 判断应用程序是否处于前台 */
	private boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which is treated as not in the foreground.
		if (appProcesses == null)
			return false;
		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND;
			// a process that is merely visible gives false.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "------------------------onDestroy PushService");
		handler.removeMessages(0); // 移除待处理的定时消息
		timer.cancel();
		// ACTION is the action AlarmReceiver listens for, so it can start pushing again when the
		// stored preference still says on.
		Intent send = new Intent(ACTION);
		sendBroadcast(send);
		super.onDestroy();
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Log.d(TAG, "isAppOnForeground()" + isAppOnForeground());
			doTaskGetMessage();
		}
	}
}
