/*
 * Checks push end to end: PushService polls the NewsServer for messages queued under SERIAL and
 * shows each one as a notification when the app is in the background or as a dialog when it is in
 * the foreground. Either way, opening a message starts NewsDetailActivity with the news id as the
 * id extra. setUp stores SERIAL through XmlKey and sets an empty running-process list, so the app
 * counts as background unless a test installs a foreground process. Other tests cover
 * SplashActivity starting both services, the push-state switch stopping them, and boot and the
 * five-minute alarm restarting PushService.
 */
package com.jaltero.push;

import static com.jaltero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jaltero.net.XmlKey;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.SplashActivity;
import com.jaltero.stub.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Push: started with the app, polling the stand-in server, posting messages, kept alive. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Messages are queued for this id, and the same id is stored as the device serial, so the
	 * service's polls collect them.
	 */
	private static final String SERIAL = "SN-PUSH";
	private Application app;
	private NewsServer server;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		server = NewsServer.start(app);
		XmlKey.setSerialId(app, SERIAL);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The app is in the background: messages become notifications.
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void queuedMessagesBecomeNotificationsEachOpeningItsArticle() throws Exception {
		String[][] messages = { { "1004", "暴雨预警：明日有大到暴雨" }, { "1005", "高铁新线路试运行" }, { "1006", "社区食堂惠及老人" } };
		for (String[] m : messages) {
			// All three are queued before the service starts; the wait ends once three
			// notifications are posted.
			server.queuePush(SERIAL, m[0], m[1]);
		}
		Robolectric.buildService(PushService.class).create();
		waitFor(() -> shadowOf(notifications).size() == 3);

		// Notification order is not relied on: each must open NewsDetailActivity and match some
		// message by both its text and the id extra.
		for (Notification n : shadowOf(notifications).getAllNotifications()) {
			String text = shadowOf(n).getContentText().toString();
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
			boolean found = false;
			for (String[] m : messages) {
				// |= keeps found true once any message matches both text and id.
				found |= m[1].equals(text) && m[0].equals(open.getStringExtra("id"));
			}
			assertTrue(text, found);
		}
	}

	@Test
	public void inForegroundMessageIsDialogWhoseWatchNowOpensItsArticle() throws Exception {
		// Listing the app's own process at IMPORTANCE_FOREGROUND makes the service show a dialog
		// instead of a notification.
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
		front.processName = app.getPackageName();
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(front));
		server.queuePush(SERIAL, "1005", "高铁新线路试运行");
		Robolectric.buildService(PushService.class).create();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The positive button is clicked and the main looper idled, which starts the article; this
		// path posts no notification.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1005", open.getStringExtra("id"));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void newsTypeTwoOpensItsArticleFromNotificationAndWatchNow() throws Exception {
		PushService service = Robolectric.buildService(PushService.class).create().get();
		// Builds a type "2" notification for 1004 directly and checks its content intent opens
		// that article.
		MessageNotification.getInstance(service).getNotification(0, "2", "1004", "江西新闻", "暴雨预警：明日有大到暴雨");
		Notification n = shadowOf(notifications).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1004", open.getStringExtra("id"));

		// start with type "2" opens article 1005 at once, with no dialog or notification in
		// between.
		service.start("2", "1005");
		open = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1005", open.getStringExtra("id"));
	}

	@Test
	public void nothingQueuedPostsNothing() throws Exception {
		Robolectric.buildService(PushService.class).create();
		// Waits for an actual poll (a request with toId=), then gives the main looper one second
		// and background threads half a second, so any notification from that poll would already
		// exist.
		waitFor(() -> hasPushRequest());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Clears a pending interrupt so the sleep is not cut short by InterruptedException.
		Thread.interrupted();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void appStartStartsPushAndPushStateOffStopsIt() {
		// Creating the splash starts PushService and then AlarmSysService, in that order.
		Robolectric.buildActivity(SplashActivity.class).create();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(AlarmSysService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// With push off, initPushState starts nothing and stops the two services in the same
		// order.
		PushUtil.setPush_state(app, false);
		new PushState(app).initPushState();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(AlarmSysService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void bootAndKeepAliveAlarmRestartPush() throws Exception {
		// The boot broadcast is handled once the main looper idles; the started list is then
		// cleared so the alarm's start is the next one read.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		shadowOf(app).clearStartedServices();

		Robolectric.buildService(AlarmSysService.class).create();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The repeating alarm fires every 5 * 60 * 1000 = 300000 ms, five minutes; sending its
		// PendingIntent starts PushService again.
		assertEquals(5 * 60 * 1000L, alarm.interval);
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/**
	 * True once any recorded request contains toId=, which the test takes as the push poll.
	 */
	private boolean hasPushRequest() {
		for (String request : server.getRequests()) {
			if (request.contains("toId=")) {
				return true;
			}
		}
		return false;
	}
}
