package com.jaltero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltero.net.XmlKey;
import com.jaltero.stub.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: runs the app as Android would, in Robolectric. The stand-in news
 * server is started first and the app's address settings point at it; then the launcher activity
 * is started by its launcher intent, and each screen the app opens on its own is shown: its texts
 * printed and a PNG written under target/screens. The services the app starts are run after the
 * splash, and the notifications they post are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NewsServer server = NewsServer.start(app);
		try {
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// At most two screens: the launcher activity and the one it starts on its own. The
			// loop stops early if it starts none.
			for (int screen = 0; screen < 2 && intent != null; screen++) {
				Activity activity = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup().get();
				// Cleared so the loop below waits only for a screen that this activity starts.
				intent = null;
				// The app works on its own threads and timers: let them run for up to ten seconds.
				for (int i = 0; i < 100 && intent == null; i++) {
					// Moves the main looper's clock on, so the app's delayed posts fire without
					// waiting in real time.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					// Clears any interrupt the app put on the main thread, which would make sleep
					// throw.
					Thread.interrupted();
					// Gives the app's own threads real time to work.
					Thread.sleep(50);
					intent = shadowOf(activity).getNextStartedActivity();
				}
				show(activity);
				// Services run only after the splash, once it has stored the serial id that the
				// push is queued under.
				if (screen == 0) {
					startServices(app, server);
				}
			}
			for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
					.getAllNotifications()) {
				Intent open = shadowOf(n.contentIntent).getSavedIntent();
				System.out.println("== notification: " + shadowOf(n).getContentText() + " -> "
						+ open.getComponent().getShortClassName() + " id=" + open.getStringExtra("id"));
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Runs the services the app started, as Android would. With -Dpush=ARTICLE_ID a push message for
	 * that article is first queued on the server for this device's serial id.
	 */
	private static void startServices(Application app, NewsServer server) throws Exception {
		String push = System.getProperty("push");
		if (push != null) {
			// Queued under the id the splash stored, so this must come after the splash.
			server.queuePush(XmlKey.getSerialId(app), push, "Push message for article " + push);
		}
		Intent service;
		// Drains the queue. A service that starts another during startCommand has that one run
		// here too.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			System.out.println("== service " + service.getComponent().getShortClassName());
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
					service).create().startCommand(0, 1);
		}
	}

	private static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name);
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		File dir = new File("target/screens");
		dir.mkdirs();
		// createBitmap throws on a zero size, as with a window that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Named by the simple class name, so a screen shown twice overwrites its picture.
		File png = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   screen written to " + png.getPath());
	}

	private static void printTexts(View view) {
		// A hidden view's whole subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
