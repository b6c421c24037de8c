/*
 * Opens NewsDetailActivity for an article served by NewsServer and shares it through
 * SocialChooseActivity, the sheet that the article's share button starts. openSheet taps that
 * button and builds the sheet from the started intent, names reads the grid's labels through its
 * adapter, and pick clicks a cell by label. Email and SMS must send the title followed by the url
 * and close the sheet, while QQ空间 starts nothing and a direct post to it reports a code other than
 * 200. setUp clears ShareManager's static shareManager field before each test, so no instance is
 * kept from an earlier article.
 */
package com.jaltero.social;

import static com.jaltero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.stub.NewsServer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sharing an opened article through the share sheet, and binding a platform. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private Application app;
	private NewsServer server;
	private NewsDetailActivity article;

	@Before
	public void openArticle() throws Exception {
		// Each test starts as a fresh process would: no ShareManager kept from an earlier article.
		Field singleton = ShareManager.class.getDeclaredField("shareManager");
		singleton.setAccessible(true);
		// set with a null target writes the static field, so no instance is needed.
		singleton.set(null, null);
		app = RuntimeEnvironment.getApplication();
		server = NewsServer.start(app);
		Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("id", "1001");
		article = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		// title and url are filled after the detail loads, so the test waits for both before
		// sharing.
		waitFor(() -> article.title != null && article.url != null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void shareSheetShowsTheSevenTargets() {
		// The grid must list exactly these seven targets, in this order.
		assertEquals(Arrays.asList("腾讯微博", "QQ空间", "QQ好友", "邮件", "短信", "豆瓣", "人人网"), names(openSheet()));
	}

	@Test
	public void emailAndSmsSendTitleAndLink() throws Exception {
		// the link is the article's own page on the server
		assertEquals(server.getRoot() + "/news/1001", article.url);
		// Fetches the page at url and checks it carries the title in an h1, so the shared link
		// points at this article.
		java.io.InputStream page = new java.net.URL(article.url).openStream();
		assertTrue(new java.util.Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<h1>" + article.title + "</h1>"));
		page.close();
		// Each row holds a label, the expected url scheme and the extra that must carry title +
		// url.
		String[][] cases = { { "邮件", "mailto", Intent.EXTRA_TEXT }, { "短信", "smsto", "sms_body" } };
		for (String[] c : cases) {
			SocialChooseActivity sheet = openSheet();
			pick(sheet, c[0]);
			Intent send = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, send.getAction());
			assertEquals(c[1], send.getData().getScheme());
			assertEquals(article.title + article.url, send.getStringExtra(c[2]));
			assertTrue(sheet.isFinishing());
		}
	}

	@Test
	public void webPlatformReportsFailure() {
		SocialChooseActivity sheet = openSheet();
		pick(sheet, "QQ空间");
		// QZONE starts no activity, yet the sheet still closes.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(sheet.isFinishing());

		final int[] code = new int[1];
		UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).postShare(article, SHARE_MEDIA.QZONE,
				new SocializeListeners.SnsPostListener() {
					public void onStart() {
					}

					public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
						code[0] = eCode;
					}
				});
		assertNotEquals(200, code[0]);
	}

	@Test
	public void backOrBackdropClosesTheSheet() {
		SocialChooseActivity sheet = openSheet();
		sheet.onBackPressed();
		assertTrue(sheet.isFinishing());

		sheet = openSheet();
		// A click on the root view jaltero_social_choose, the backdrop, also finishes the sheet.
		sheet.findViewById(com.umeng_social_sdk_res_lib.R.id.jaltero_social_choose).performClick();
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void aLaterArticleSharesFromItsOwnScreen() throws Exception {
		article.finish();
		// A second article, 1002, replaces the first; openSheet reads the next started activity
		// from the application, so the sheet comes from this new screen.
		Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("id", "1002");
		article = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		waitFor(() -> article.title != null && article.url != null);
		SocialChooseActivity sheet = openSheet();
		// Starting the sheet records push_bottom_in as the article's enter transition.
		assertEquals(com.umeng_social_sdk_res_lib.R.anim.push_bottom_in, shadowOf(article).getPendingTransitionEnterAnimationResourceId());
		pick(sheet, "邮件");
		assertEquals(article.title + article.url, shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		// sharing again goes from the article, not from the closed sheet
		openSheet();
		// The closed sheet's recorded enter animation stays push_fade_in rather than
		// push_bottom_in, so the second share did not start from it.
		assertEquals(com.umeng_social_sdk_res_lib.R.anim.push_fade_in, shadowOf(sheet).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void bindPlatformTellsUserCentreIsUnavailable() {
		// login on a new ShareManager shows a toast whose text contains 登录.
		new ShareManager(article).login();
		assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("登录"));
	}

	/** Taps the article's share button and shows the sheet it starts. */
	private SocialChooseActivity openSheet() {
		// The share button has the id two in the app's R.
		article.findViewById(com.jaltero.todaynet.R.id.two).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(SocialChooseActivity.class.getName(), intent.getComponent().getClassName());
		// The started intent is replayed into a built activity, since the shadow only records the
		// start.
		return Robolectric.buildActivity(SocialChooseActivity.class, intent).setup().get();
	}

	private static GridView grid(SocialChooseActivity sheet) {
		return (GridView) sheet.findViewById(com.umeng_social_sdk_res_lib.R.id.jaltero_social_choose_list);
	}

	/** The names the grid's cells show. */
	private static List<String> names(SocialChooseActivity sheet) {
		GridView grid = grid(sheet);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// getView with no convert view builds each cell, so labels are read even for cells
			// that are not laid out.
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(com.umeng_social_sdk_res_lib.R.id.jaltero_social_choose_item_name);
			names.add(name.getText().toString());
		}
		return names;
	}

	private static void pick(SocialChooseActivity sheet, String name) {
		GridView grid = grid(sheet);
		int i = names(sheet).indexOf(name);
		// Clicks the cell at the label's index, passing that index as both the position and the
		// id.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
	}
}
