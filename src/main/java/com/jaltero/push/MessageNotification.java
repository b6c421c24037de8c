/*
 * Builds and posts status-bar notifications for pushed messages through one shared instance that
 * holds the NotificationManager. getNotification applies the fixed look from initNotification,
 * picks the tap target from related_tag, wraps it in a PendingIntent and posts it under the static
 * notificationID counter. The counter then advances, so the next message gets a new slot instead
 * of replacing this one.
 */
package com.jaltero.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.pojo.News;
import com.jaltero.todaynet.R;
import com.jaltero.util.Util;

public class MessageNotification {
	private static MessageNotification mInstance = null;
	/**
	 * Starts at 1000 and goes up by one per posted notification; being static, the count is shared
	 * by every caller for the life of the process.
	 */
	private static int notificationID = 1000;
	private NotificationManager notificationManager = null;
	public static final String TASK = "task";

	private Context context;

	private MessageNotification(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	/**
	 * synchronized so two threads cannot each create an instance; the context from the first call
	 * is the one every later caller gets.
	 */
	public synchronized static MessageNotification getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MessageNotification(context);
		}
		return mInstance;
	}

	/**
	 * notification通知栏
	 * 
	 * way 通知的类型调用哪个方法 related_tag 根据关联的菜单跳转到哪个页面 related_id 根据id显示出相对应的内容
	 */
	@SuppressWarnings("deprecation")
	public void getNotification(int way, String related_tag, String related_id,
			String title, String content) {
		Notification notification = new Notification();
		initNotification(notification);
		notification.tickerText = title + ":" + content;
		Intent mIntent = null;
		// Integer.valueOf throws NumberFormatException when related_tag is null or not a decimal
		// number, and nothing is posted then.
		int related_tag_i = Integer.valueOf(related_tag);
		switch (related_tag_i) {
		case 1:
		case 2:
			mIntent = new Intent(context, NewsDetailActivity.class);
			News news = new News();
			news.setId(related_id);
			// IS_PUSH marks the launch as coming from a notification; the news id travels under
			// "id".
			mIntent.putExtra(PushUtil.IS_PUSH, true);
			mIntent.putExtra("id", news.getId());
			break;
		// 更多case情况，为了使用方便请枚举
		default:
			mIntent = new Intent();
			break;
		}
		// Intents that differ only in extras would share one PendingIntent under one request
		// code, so each notification asks with its own ID.
		PendingIntent mPendingIntent = PendingIntent.getActivity(context, notificationID,
				mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// recoverBuilder keeps the icon, sound, lights and flags set on the bare Notification
		// above and adds the title, text and tap intent on top.
		notification = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle(title).setContentText(content)
				.setContentIntent(mPendingIntent).build();
		notificationManager.notify(notificationID, notification);
		notificationID++;
	}

	public void switchRelateTag(int related_tag_i) {
	}

	public void initNotification(Notification notification) {
		notification.icon = R.drawable.push_logo; // 通知栏图标
		notification.defaults = Notification.DEFAULT_LIGHTS
				| Notification.DEFAULT_SOUND;
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 打开通知自动清除
	}

	/**
	 * 获取当前notificationID
	 * 
	 * @return 当前通知ID
	 */
	public int getNotificationID() {
		return notificationID;
	}

	public int getNotificationStatus() {
		// Returns the value stored under TASK, or the current counter if nothing is stored yet;
		// resetNotificationStatus writes the current counter there.
		return Util.getSharePreParam(context, TASK, notificationID);
	}

	public void resetNotificationStatus() {
		Util.setSharePreParam(context, TASK, notificationID);
	}

}
