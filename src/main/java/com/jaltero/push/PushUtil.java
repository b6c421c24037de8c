/*
 * Keeps push settings and timing helpers in one static place. Most settings go through Util's
 * shared-preference helpers under the key constants here, each getter with its own default. The
 * push URL and system id instead live in a separately named preferences file opened with
 * MODE_MULTI_PROCESS. getTaskStartTime and getTaskEndTime turn stored clock times into dates for
 * today, and isServiceRunning lets AlarmReceiver tell whether PushService is alive.
 */
package com.jaltero.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltero.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置一些推送的基本信息 获取一些推送的基本信息
 * 
 */
public class PushUtil {

	/**
	 * These strings are preference keys and Intent extra names shared with PushState, PushService
	 * and MessageNotification.
	 */
	public final static String PUSH_URL = "push_url";
	public final static String SYSTEM_ID_FROM_YAOPENG = "system_id";// 指定给该项目分配的id
	public final static String RELATED_ID = "related_id";
	public final static String RELATED_TAG = "related_tag";
	public final static String PUSH_ID = "messageId";
	public final static String TO_COMMAND = "toCommand";
	public final static String URL = "url";
	public final static String PUSH_START_TIME = "push_start_time";
	public final static String PUSH_END_TIME = "push_end_time";
	public final static String PUSH_INTERNEL_TIME = "push_internal_time";
	public final static String PushState = "PushState";
	public final static String PushId = "messageId";
	/**
	 * NEWS_ID and NEWSTYPE match the "key" entries in a push reply that carry the news id and the
	 * news type.
	 */
	public final static String NEWS_ID = "newsId";
	public final static String NEWSTYPE = "newsType";
	public static final String USERID = "account_num";// the key login stores the account under (UserUtil.ACCOUNT_NUM)

	public static boolean logger = true;
	public static String IS_PUSH = "IS_PUSH";
	/**
	 * Holds the timer from the last getDaytime call so a repeat call can cancel it.
	 */
	private static Timer dayTimer = null;

	/**
	 * 获取今天是星期几
	 * 
	 * @return Calendar.DAY_OF_WEEK 的值
	 */
	public static int getDayOfWeek() {
		Calendar c = Calendar.getInstance();
		Date now = new Date(System.currentTimeMillis());
		c.setTime(now);
		// DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7); the switch only
		// prints a label, and the raw value is returned.
		int day = c.get(Calendar.DAY_OF_WEEK);
		switch (day) {
		case Calendar.SUNDAY:
			System.out.println("星期日");
			break;
		case Calendar.MONDAY:
			break;
		case Calendar.TUESDAY:
			System.out.println("星期二");
			break;
		case Calendar.WEDNESDAY:
			System.out.println("星期三");
			break;
		case Calendar.THURSDAY:
			System.out.println("星期四");
			break;
		case Calendar.FRIDAY:
			System.out.println("星期五");
			break;
		case Calendar.SATURDAY:
			System.out.println("星期六");
			break;
		default:
			break;
		}
		return day;
	}

	public static Date getTaskStartTime(Context ctx) {

		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd ");
		Date date = new Date();
		String refreshTime = getPush_start_time(ctx);
		// Today's date with a trailing space is joined to the stored HH:mm:ss text, so a stored
		// "08:30:00" gives today at 08:30:00. If parsing fails, the current time already held in
		// date is returned instead.
		refreshTime = simpledateformat.format(date) + refreshTime;
		SimpleDateFormat simpledateformat1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			date = simpledateformat1.parse(refreshTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	public static Date getTaskEndTime(Context ctx) {

		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd ");
		Date date = new Date();
		// Works like the start time, with "23:00:00" as the default end.
		String refreshTime = getPush_end_time(ctx);
		refreshTime = simpledateformat.format(date) + refreshTime;
		SimpleDateFormat simpledateformat1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			date = simpledateformat1.parse(refreshTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	// 每天 09:00 执行一次定时任务
	public static void getDaytime() {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd ");
		Date date = new Date();
		String refreshTime = "09:00:00";
		refreshTime = simpledateformat.format(date) + refreshTime;
		SimpleDateFormat simpledateformat1 = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		try {
			date = simpledateformat1.parse(refreshTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Timer.schedule runs a task whose first time has passed at once, so once 09:00 is gone
		// the first run moves 24 hours forward to tomorrow.
		if (date.getTime() < System.currentTimeMillis()) {
			date = new Date(date.getTime() + 24 * 60 * 60 * 1000);
		}
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				System.out.println("task 来了 ");
			}
		};
		// new Timer() starts a non-daemon thread that keeps running until it is cancelled, so the
		// timer of an earlier call is cancelled first.
		if (dayTimer != null) {
			dayTimer.cancel();
		}
		dayTimer = new Timer();
		// Repeats every 24 * 60 * 60 * 1000 = 86400000 ms after the first run.
		dayTimer.schedule(task, date, 24 * 60 * 60 * 1000);

	}

	/**
	 * 获取当前系统的时间
	 * 
	 * @return 当前系统的时间
	 */
	public static Long getCurrentTime() {
		SimpleDateFormat df;
		Long currentTime = null;
		try {
			Date date = new Date(); // 获取当前系统时间
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String loadTimeString = df.format(date); // 获取当前时间的格式化字符串
			// Formatting to whole seconds and parsing back drops the milliseconds: a time 750 ms
			// past a second comes back as that second. Any exception leaves null as the result.
			currentTime = df.parse(loadTimeString).getTime(); // 字符串转日期再转换为毫秒
		} catch (Exception e) {
		}
		return currentTime;
	}

	/**
	 * 将日期的长整型数值(距1970-01-01的毫秒数)转换为日期的字符串形式
	 * 
	 * @param timeLong
	 *            传入的日期的长整型数值
	 * @return 转换后的日期字符串
	 */
	public static String getLongTimeToDateTime(Long timeLong) {
		// A null timeLong throws NullPointerException when it is unboxed here.
		Date d = new Date(timeLong);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lfData = sf.format(d);
		System.out.println("现在的时间是:" + lfData);
		return lfData;
	}

	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo rsi : serviceList) {
			if (className.equalsIgnoreCase(rsi.service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	public static void setUserId(Context context, String number) {
		Util.setSharePreParam(context, USERID, number);
	}

	public static String getUserId(Context context) {
		return Util.getSharePreParam(context, USERID, "");
	}

	public static String getPush_start_time(Context context) {
		return Util.getSharePreParam(context, PUSH_START_TIME, "00:00:00");
	}

	public static void setPush_start_time(Context context, String push_start_time) {
		Util.setSharePreParam(context, PUSH_START_TIME, push_start_time);
	}

	public static String getPush_end_time(Context context) {
		return Util.getSharePreParam(context, PUSH_END_TIME, "23:00:00");
	}

	public static void setPush_end_time(Context context, String push_end_time) {
		Util.setSharePreParam(context, PUSH_END_TIME, push_end_time);
	}

	public static int getPush_internal_time(Context context) {
		return Util.getSharePreParam(context, PUSH_INTERNEL_TIME, 5);// 分钟
	}

	public static void setPush_internal_time(Context context,
			int push_internal_time) {
		Util.setSharePreParam(context, PUSH_INTERNEL_TIME, push_internal_time);
	}

	public static boolean getPush_state(Context context) {
		// Defaults to true, so push counts as on until it is turned off; PushState reads this
		// through isPushStopped.
		return Util.getSharePreParam(context, PushUtil.PushState, true);
	}

	public static void setPush_state(Context context, boolean push_state) {
		Util.setSharePreParam(context, PushUtil.PushState, push_state);
	}

	public static long getPush_id(Context context) {
		return Util.getSharePreParam(context, PUSH_ID, 0l);
	}

	public static void setPush_id(Context context, long push_id) {
		Util.setSharePreParam(context, PUSH_ID, push_id);
	}

	public static String GetPushUrl(Context context) {
		SharedPreferences sharedata = context.getSharedPreferences(
				"江西新闻", Context.MODE_MULTI_PROCESS);
		// Read from the named file under "PUSH_URL"; null if setPushUrl never stored a value.
		return sharedata.getString("PUSH_URL", null);
	}

	public static void setPushUrl(Context context, String push_url) {

		String datapPUSH_URL = "PUSH_URL";
		SharedPreferences dataps = context.getSharedPreferences("江西新闻",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor spe = dataps.edit(); // 获得编辑器
		spe.putString(datapPUSH_URL, push_url);
		// commit writes synchronously and returns only after the write, unlike apply, which writes
		// in the background.
		spe.commit();// 提交修改
	}

	public static String GetSystemID(Context context) {
		SharedPreferences sharedata = context.getSharedPreferences(
				"江西新闻", Context.MODE_MULTI_PROCESS);
		// As with the URL, this is null until setSystemID has stored an id.
		return sharedata.getString("PUSH_SYSTEM_ID", null);
	}

	public static void setSystemID(Context context, String push_systemid) {

		String datapPushSystemID = "PUSH_SYSTEM_ID";
		SharedPreferences dataps = context.getSharedPreferences("江西新闻",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor spe = dataps.edit(); // 获得编辑器
		spe.putString(datapPushSystemID, push_systemid);
		spe.commit();// 提交修改
	}
}
