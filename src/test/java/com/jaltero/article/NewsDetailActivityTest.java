/*
 * Drives the article screen under Robolectric against a NewsServer stub that is started before
 * each test and stopped after it. The tests check the HTML the screen gives its WebView, the
 * JavaScript bridge registered under "news", the header buttons, favourites and comment sending.
 * Most tests open an article through ArticleTestSupport, then wait in loaded() until the WebView
 * has received page data, because the article arrives from the stub on another thread. State is
 * read through the ShadowWebView: the last data loaded with a base URL is the rendered page, and
 * the last loaded URL is the most recent javascript: call the screen made.
 */
package com.jaltero.article;

import static com.jaltero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.jaltero.db.DbFavorite;
import com.jaltero.db.DbNewsDetai;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.open.LocationManager;
import com.jaltero.setting.SettingUtil;
import com.jaltero.stub.NewsServer;
import com.jaltero.todaynet.R;
import com.jaltero.user.LoginActivity;
import com.jaltero.user.UserUtil;
import com.jaltero.util.Util;
import com.jaltero.widget.NewsWebView;
import com.jaltero.widget.PopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
	private Application app;
	private NewsServer server;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// External storage is reported as mounted before any screen is built; the picture test
		// later checks that a file at the path the screen reports is non-empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each test gets its own stub, and tearDown stops it so the next test can start a fresh
		// one.
		server = NewsServer.start(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ShadowWebView web(NewsDetailActivity a) {
		// The WebView is looked up by id on each call, so the helper always reads the view of the
		// activity it is given.
		return shadowOf((WebView) a.findViewById(R.id.webview));
	}

	private static NewsDetailActivity loaded(NewsDetailActivity a) throws Exception {
		// Polls until loadDataWithBaseURL has been called at least once, which means the article
		// HTML is in the WebView. It returns the same activity so it can wrap
		// ArticleTestSupport.open.
		waitFor(() -> web(a).getLastLoadDataWithBaseURL() != null);
		return a;
	}

	private static NewsDetailActivity.JavaScriptInterfaceNews page(NewsDetailActivity a) {
		// Returns the object the screen registered under "news", so tests can call bridge methods
		// directly the way the page script would.
		return (NewsDetailActivity.JavaScriptInterfaceNews) web(a).getJavascriptInterface("news");
	}

	@Test
	public void articleShowsTitleSourceTimeBodyAndItsPicture() throws Exception {
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "1004"));
		String html = web(a).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<div class=\"newstitle\" >暴雨预警：明日有大到暴雨</div>"));
		assertTrue(html.contains("气象新闻"));
		assertTrue(html.contains("2026-12-10 12:08:00"));
		assertTrue(html.contains("暴雨预警：明日有大到暴雨。"));
		// No "{{" left in the page means every template placeholder was filled in.
		assertFalse(html.contains("{{"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.webview).getVisibility());
		// The second header button shows the comment count, and article 1004 starts with none.
		assertEquals("0跟帖", ((Button) a.findViewById(R.id.header_right2_btn)).getText().toString());

		// The page asks for its first picture; it is fetched and swapped in by its digest id.
		page(a).imageNeedsPrepare("0");
		// The expected id is the message digest of the picture's full URL on the stub, so it
		// depends on server.getRoot().
		String digest = Util.getMessageDigest(server.getRoot() + "/pic/pic.png");
		// The screen answers with javascript:replaceImage, passing the digest and then the local
		// file path, separated by "','".
		waitFor(() -> String.valueOf(web(a).getLastLoadedUrl()).startsWith("javascript:replaceImage('" + digest + "','"));
		String path = web(a).getLastLoadedUrl().split("','")[1];
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void paragraphTextBesideAPictureStays() throws Exception {
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "1004"));
		// matcherImg is called directly on a paragraph that has text on both sides of an img. The
		// width of 4 must reappear as data-natural-width, and both text pieces must survive.
		String html = ((NewsWebView) a.findViewById(R.id.webview))
				.matcherImg("<p>雨前<img src=\"a.png\" width=\"4\" height=\"3\">雨后</p>");
		assertTrue(html.contains("雨前"));
		assertTrue(html.contains("雨后"));
		assertTrue(html.contains("data-natural-width=\"4\""));
	}

	@Test
	public void unknownArticleShowsReloadViewWithServerError() throws Exception {
		// The stub does not know the id "nope", so it answers with an error whose message the
		// screen shows as a toast.
		NewsDetailActivity a = ArticleTestSupport.open(app, "nope");
		waitFor(() -> a.findViewById(R.id.reload_layout).getVisibility() == View.VISIBLE);
		assertEquals("no such article", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
	}

	@Test
	public void backButtonAndKeyReturn() throws Exception {
		NewsDetailActivity a = ArticleTestSupport.open(app, "1004");
		a.findViewById(R.id.header_left_btn).performClick();
		assertTrue(a.isFinishing());

		// A second activity is opened because the first one is already finishing after its header
		// back button.
		NewsDetailActivity b = ArticleTestSupport.open(app, "1004");
		b.onBackPressed();
		assertTrue(b.isFinishing());
	}

	@Test
	public void fontPopupChangesPageFontSize() throws Exception {
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "1004"));
		// R.id.three opens the font popup. Choosing the big size stores size 3 in settings and
		// tells the page through changefont(3) once the main looper has run the posted work.
		a.findViewById(R.id.three).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.popup_font_big).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, SettingUtil.getTextSize(app));
		assertEquals("javascript:changefont(3)", web(a).getLastLoadedUrl());

		// A popup built without a layout shows the view it is given.
		PopupDialog plain = new PopupDialog(a, R.style.popup_font);
		// This popup is given its layout after construction.
		plain.setContentView(R.layout.popup_font);
		plain.show();
		assertTrue(plain.isShowing());
	}

	@Test
	public void aVideoWithoutItsPictureGetsItsPlaceholderOnTheMainThread() throws Exception {
		String clip = server.getRoot() + "/video/clip3001.mp4";
		// Before the screen opens, a stored response for id 3001 is inserted whose content is only
		// a VIDEO tag pointing at the stub's clip.
		new DbNewsDetai(app).insert("<response><status>1</status><error></error><detail><title>视频</title>"
				+ "<content><![CDATA[<VIDEO src=\"" + clip + "\" ></VIDEO>]]></content></detail></response>", "3001");
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "3001"));
		// the page script calls the bridge on a thread of its own
		Thread bridge = new Thread(() -> page(a).showVideoImage());
		bridge.start();
		// join waits until the bridge method has returned on its own thread.
		bridge.join();
		String placeholder = "javascript:replaceImage('" + Util.getMessageDigest(clip) + "','0','";
		// Right after the call returns, replaceImage has not run yet, because the bridge only
		// posted it to the main looper.
		assertFalse(String.valueOf(web(a).getLastLoadedUrl()).startsWith(placeholder));
		shadowOf(Looper.getMainLooper()).idle();
		// After the main looper runs, the last URL is replaceImage with the clip URL's digest and
		// '0' as the placeholder.
		assertTrue(web(a).getLastLoadedUrl().startsWith(placeholder));
	}

	@Test
	public void favouriteTogglesInDbWithToasts() throws Exception {
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "1004"));
		DbFavorite db = new DbFavorite(app);
		// R.id.four toggles the favourite. The first click stores a row with NEWS_ID 1004 and the
		// article's title, the second click removes it, and each click shows its own toast.
		a.findViewById(R.id.four).performClick();
		assertTrue(db.contain("NEWS_ID", "1004"));
		assertEquals(app.getString(R.string.add_favorite_successed), ShadowToast.getTextOfLatestToast());
		// Reading row 0 assumes the favourites table held nothing before this click.
		assertEquals("暴雨预警：明日有大到暴雨", db.getAll().get(0).get("title"));

		a.findViewById(R.id.four).performClick();
		assertFalse(db.contain("NEWS_ID", "1004"));
		assertEquals(app.getString(R.string.delete_favorite_successed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentSentWithPositionAndAccountRaisesCount() throws Exception {
		// The session plus the account "reader" make the user logged in. The GPS fix pushed into
		// LocationManager supplies the coordinates that are sent with the comment.
		ArticleTestSupport.session(app);
		UserUtil.setAccountNum(app, "reader");
		Location fix = new Location("gps");
		fix.setLongitude(115.5);
		fix.setLatitude(28.5);
		LocationManager.getInstance(app).onLocationChanged(fix);
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "1005"));

		a.findViewById(R.id.one).performClick();
		((EditText) a.findViewById(R.id.one)).setText("说得好");
		a.findViewById(R.id.send).performClick();
		Button count = (Button) a.findViewById(R.id.header_right2_btn);
		// Polls because the comment is sent off the main thread. The count goes from "0跟帖" to
		// "1跟帖" once the stub has accepted it.
		waitFor(() -> count.getText().toString().equals("1跟帖"));
		assertEquals(app.getString(R.string.publish_comment_sucess), ShadowToast.getTextOfLatestToast());
		// The stub keeps each comment's fields. The first comment on 1005 carries the text, the
		// account and the fix's coordinates as strings.
		Map<String, String> sent = server.getComments("1005").get(0);
		assertEquals("说得好", sent.get("content"));
		assertEquals("reader", sent.get("user_id"));
		assertEquals("115.5", sent.get("longitude"));
		assertEquals("28.5", sent.get("latitude"));
	}

	@Test
	public void sendWithoutAccountOpensLoginAndEmptyTextIsRefused() throws Exception {
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "1005"));
		a.findViewById(R.id.one).performClick();
		// With no account set, send starts LoginActivity instead of posting.
		a.findViewById(R.id.send).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		UserUtil.setAccountNum(app, "reader");
		// There is now an account, but the box was never filled, so send is refused with a toast
		// and nothing reaches the stub.
		a.findViewById(R.id.send).performClick();
		assertEquals(app.getString(R.string.input_key_cannot_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(server.getComments("1005").isEmpty());
	}

	@Test
	public void relatedLinkOpensItsArticle() throws Exception {
		NewsDetailActivity a = loaded(ArticleTestSupport.open(app, "1004"));
		WebView webView = (WebView) a.findViewById(R.id.webview);
		// A true result means the client handled the getRelateNews link itself by starting an
		// intent whose "id" extra is the link's id parameter.
		assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(webView,
				"http://inews.qq.com/getRelateNews?id=1006"));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("1006", next.getStringExtra("id"));

		// The captured intent is fed to a new activity to show that it loads article 1006 from the
		// stub.
		NewsDetailActivity related = loaded(org.robolectric.Robolectric
				.buildActivity(NewsDetailActivity.class, next).setup().get());
		assertTrue(web(related).getLastLoadDataWithBaseURL().data.contains("社区食堂惠及老人"));
	}
}
