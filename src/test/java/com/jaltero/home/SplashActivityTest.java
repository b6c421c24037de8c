/*
 * Builds SplashActivity against a NewsServer stub and follows its start. Along the way it checks a
 * request containing c=2001, a serial id stored through XmlKey, an install-shortcut broadcast, an
 * update dialog when the stub's newest version is higher, and finally an intent for MainActivity.
 * The stub's version and forced-update flag are set before the activity is built, so the first
 * answer already reflects them. waitForNextActivity advances the main looper in 500 ms steps
 * inside its poll, because the move to home waits on a timer that only runs as looper time passes.
 */
package com.jaltero.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jaltero.TestSupport;
import com.jaltero.net.XMLClient;
import com.jaltero.net.XmlKey;
import com.jaltero.news.todaynet.MainActivity;
import com.jaltero.news.todaynet.SplashActivity;
import com.jaltero.open.ShortCut;
import com.jaltero.stub.NewsServer;
import com.jaltero.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.List;

/** The splash: serial id, update check, shortcut, then home after its timer. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private NewsServer server;

	@Before
	public void startServer() {
		server = NewsServer.start(app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void splashGetsSerialIdChecksUpdateAddsShortcutThenOpensHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits until a request containing c=2001 has reached the stub. By then the serial id is
		// stored and one shortcut has been broadcast.
		TestSupport.waitFor(() -> asked("c=2001"));
		assertFalse(XmlKey.getSerialId(app).isEmpty());
		assertEquals(1, shortcuts());
		// the shortcut is put once: later starts leave it
		ShortCut.createShortCut(splash);
		assertEquals(1, shortcuts());

		// The splash starts home only after its timer, and it finishes itself when it does.
		Intent home = waitForNextActivity(splash);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void newerVersionOffersUpdateWhichDownloadsItAndGoesOn() throws Exception {
		// Version "99.0" must be above the app's own version so that the stub's answer brings up
		// the update dialog.
		server.setNewestVersion("99.0");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version 99.0 is available.", shadowOf(dialog).getMessage().toString());
		// The positive button queues exactly one DownloadManager request for the APK under the
		// stub's root, and the splash still goes on to home.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		assertEquals(server.getRoot() + "/apk/news-99.0.apk",
				shadowOf(downloads.getRequest(0)).getUri().toString());
		assertEquals(MainActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
	}

	@Test
	public void refusedForcedUpdateClosesTheSplash() throws Exception {
		server.setNewestVersion("99.0");
		server.setForcedUpdate(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// When the update is forced, the negative button closes the splash. After 4 s of looper
		// time it is finishing and has started no activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
	}

	@Test
	public void failedUpdateCheckStillOpensHome() throws Exception {
		// A serial id is already stored, and the root URL is pointed at loopback port 1 so the
		// update request fails; home must open anyway.
		XmlKey.setSerialId(app, "SN000001");
		Util.setSharePreParam(app, XMLClient.ROOT_URL, "http://127.0.0.1:1/newsport/port.do?");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
	}

	private boolean asked(String part) {
		for (String r : server.getRequests()) {
			if (r.contains(part)) {
				return true;
			}
		}
		return false;
	}

	private int shortcuts() {
		int n = 0;
		// Counts INSTALL_SHORTCUT broadcasts and checks along the way that each one's shortcut
		// intent targets SplashActivity.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (Intent i : sent) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				assertEquals(SplashActivity.class.getName(),
						((Intent) i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
				n++;
			}
		}
		return n;
	}

	private static Intent waitForNextActivity(SplashActivity splash) throws Exception {
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		// peek leaves the intent queued; getNextStartedActivity then takes it, so a later call
		// would see the following intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}
}
