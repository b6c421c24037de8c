/*
 * Starts the app's launcher intent in Robolectric and checks that it leads to SplashActivity,
 * whose layout shows the app name as its second child; a NewsServer runs throughout and is stopped
 * in finally.
 */
package com.jaltero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltero.news.todaynet.SplashActivity;
import com.jaltero.stub.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherIntentStartsSplashWithItsLayout() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NewsServer server = NewsServer.start(app);
		try {
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
			Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
			// The content frame's first child is the root of the layout the splash set.
			ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
			// Checked first so that getChildAt(1) below cannot come back null.
			assertTrue(layout.getChildCount() > 1);
			assertEquals(app.getString(com.jaltero.todaynet.R.string.app_name),
					((TextView) layout.getChildAt(1)).getText().toString());
		} finally {
			server.stop();
		}
	}
}
