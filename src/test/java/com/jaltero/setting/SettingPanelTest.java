/*
 * Tests the right sliding menu of MainActivity, which setUp opens by clicking the header's right
 * button while a NewsServer runs. Cache cleaning is checked against a file in external storage, a
 * picture in ImageCache memory and disk, and rows in the news detail and news list tables. Night
 * mode toggles the theme stored by SettingUtil and recolours the menu entry and the pager, and
 * switches back. The advanced entry starts AdvancedActivity, and the version check answers with
 * the latest-version toast.
 */
package com.jaltero.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.jaltero.TestSupport;
import com.jaltero.anim.Rotate3dAnimation;
import com.jaltero.db.DbNewsDetai;
import com.jaltero.db.DbNewsList;
import com.jaltero.image.ImageCache;
import com.jaltero.news.todaynet.AdvancedActivity;
import com.jaltero.news.todaynet.MainActivity;
import com.jaltero.stub.NewsServer;
import com.jaltero.todaynet.R;
import com.jaltero.ui.view.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The right sliding menu of the home screen and the entries that do their work in place. */
@RunWith(RobolectricTestRunner.class)
public class SettingPanelTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private NewsServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start(app);
		// setup runs the full create, start and resume cycle before the menu is opened.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((HeaderView) main.findViewById(R.id.header_view)).getRightButton().performClick();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void rightMenuOpensWithTheAvatarFlip() {
		// Opening the menu shows the secondary menu and runs a Rotate3dAnimation on the avatar.
		assertTrue(main.slidingMenu.isSecondaryMenuShowing());
		assertTrue(main.findViewById(R.id.go_setting_logo).getAnimation() instanceof Rotate3dAnimation);
	}

	@Test
	public void cleanCacheEmptiesPictureAndNewsCaches() throws Exception {
		// External storage is marked mounted so the cache file under news_is/temp can be created
		// and later removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File saved = new File(Environment.getExternalStorageDirectory(), "news_is/temp/pic.ini");
		saved.getParentFile().mkdirs();
		new FileOutputStream(saved).close();
		saved.setLastModified(System.currentTimeMillis() - 1000);
		ImageCache pictures = ImageCache.findOrCreateCache(main.getSupportFragmentManager(),
				new ImageCache.ImageCacheParams(app, "image"));
		String url = "http://127.0.0.1/pic.png";
		// An 8 by 8 bitmap is enough to put one entry in both the memory and disk cache.
		pictures.addBitmapToCache(url, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		new DbNewsDetai(app).insert("<news/>", "101");
		Map<String, Object> news = new HashMap<String, Object>();
		news.put("title", "Kept");
		news.put("id", "101");
		new DbNewsList(app).insert(Collections.singletonList(news), "cached", "t1", "1");

		main.findViewById(R.id.go_setting_clean_cache).performClick();
		// The test waits for the done toast before checking, then every cache must be empty.
		TestSupport.waitFor(() -> app.getString(R.string.has_been_clean_cache).equals(toast()));
		assertFalse(saved.exists());
		assertNull(pictures.getBitmapFromMemCache(url));
		assertNull(pictures.getBitmapFromDiskCache(url, 0, 0));
		assertNull(new DbNewsDetai(app).getNewsDetailById("101"));
		// The news list under the id cached must come back empty, not null.
		assertTrue(new DbNewsList(app).getNewsListById("cached").isEmpty());
	}

	@Test
	public void nightModeSwitchesHomeAndPanelAndBack() {
		TextView mode = (TextView) main.findViewById(R.id.go_setting_mode);
		View home = main.findViewById(R.id.pager);
		assertEquals(app.getString(R.string.night_mode), mode.getText().toString());

		// The first click switches to NIGHTMODE, and the entry's label, its left drawable and the
		// pager colour all change to the night ones; the second click reverses each.
		mode.performClick();
		assertEquals(SettingUtil.NIGHTMODE, SettingUtil.getcurrentTheme(app));
		assertEquals(app.getString(R.string.mode), mode.getText().toString());
		assertEquals(R.drawable.night_go_setting_mode, shadowOf(mode.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(app.getResources().getColor(R.color.night_viewpage_bg_color), ((ColorDrawable) home.getBackground()).getColor());

		mode.performClick();
		assertEquals(SettingUtil.DAYMODE, SettingUtil.getcurrentTheme(app));
		assertEquals(app.getString(R.string.night_mode), mode.getText().toString());
		assertEquals(R.drawable.go_setting_mode, shadowOf(mode.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(app.getResources().getColor(R.color.viewpage_bg_color), ((ColorDrawable) home.getBackground()).getColor());
	}

	@Test
	public void advancedSettingEntryOpensItsScreen() {
		TextView advanced = (TextView) main.findViewById(R.id.go_setting_advanced_setting);
		assertEquals(app.getString(R.string.advanced_setting), advanced.getText().toString());
		advanced.performClick();
		assertEquals(AdvancedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void versionUpdateAnswersAlreadyTheNewest() throws Exception {
		// The server's newest version is left as it starts, so the check answers that the app is
		// already the latest.
		main.findViewById(R.id.go_setting_version_update).performClick();
		TestSupport.waitFor(() -> app.getString(R.string.is_the_latest_version).equals(toast()));
	}
}
