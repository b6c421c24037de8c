/*
 * Opens article 1004, triggers its picture zoom through the page's script interface and checks the
 * gallery screen: its counter, saving to external storage twice, the wait message when the picture
 * never came, and closing. A last test works ImageCache directly: a rebound view, reading back
 * from the card, copying to the download folder and the memory cache size.
 */
package com.jaltero.article;

import static com.jaltero.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.image.ImageShow;
import com.jaltero.net.ImageCache;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.PicsDetailShowActivity;
import com.jaltero.stub.NewsServer;
import com.jaltero.todaynet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private Application app;
	private NewsServer server;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Marks external storage as mounted, as the saves and card reads below need it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = NewsServer.start(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens article 1004 and taps its picture as the page does; returns the gallery's intent. */
	private Intent zoom() throws Exception {
		NewsDetailActivity a = ArticleTestSupport.open(app, "1004");
		WebView webView = (WebView) a.findViewById(R.id.webview);
		// Waits for the article HTML to be loaded into the web view before its script interface is
		// used.
		waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		NewsDetailActivity.JavaScriptInterfaceNews page =
				(NewsDetailActivity.JavaScriptInterfaceNews) shadowOf(webView).getJavascriptInterface("news");
		// Picture index 0 is prepared before it is zoomed.
		page.imageNeedsPrepare("0");
		page.zoomImage("file:///sdcard/news_is/temp/pic.png.ini", "0");
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void pictureOpensInGalleryAndSaves() throws Exception {
		Intent intent = zoom();
		assertEquals(PicsDetailShowActivity.class.getName(), intent.getComponent().getClassName());
		String url = server.getRoot() + "/pic/pic.png";
		// The gallery gets the server address of the picture, not the local path passed to
		// zoomImage.
		assertArrayEquals(new String[] { url }, intent.getStringArrayExtra("url"));
		assertEquals(1, intent.getStringArrayExtra("title").length);

		PicsDetailShowActivity g = Robolectric.buildActivity(PicsDetailShowActivity.class, intent).setup().get();
		waitFor(() -> g.findViewById(R.id.loading_before_lyt) != null
				&& g.findViewById(R.id.loading_before_lyt).getVisibility() == View.GONE);
		// The title shows picture 1 of 1 once loading hides.
		assertEquals("1/1", ((TextView) g.findViewById(R.id.header_center_title)).getText().toString());

		g.findViewById(R.id.header_right_btn).performClick();
		assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		// The saved copy lands under news_is/download on external storage with the picture's file
		// name.
		File saved = new File(Environment.getExternalStorageDirectory(), "news_is/download/pic.png");
		assertTrue(saved.length() > 0);

		g.findViewById(R.id.header_right_btn).performClick();
		// A second save of the same picture is answered with the already-saved message.
		assertEquals(app.getString(R.string.has_been_saved), ShadowToast.getTextOfLatestToast());

		g.findViewById(R.id.header_left_btn).performClick();
		assertTrue(g.isFinishing());
	}

	@Test
	public void saveBeforeThePictureArrivedAsksToWait() throws Exception {
		Intent intent = zoom();
		// Replaces the address with one the server lacks, so the picture never arrives before save
		// is tapped.
		intent.putExtra("url", new String[] { server.getRoot() + "/pic/missing.png" });
		PicsDetailShowActivity g = Robolectric.buildActivity(PicsDetailShowActivity.class, intent).setup().get();
		// Only waits for the header to exist, not for any loading to end.
		waitFor(() -> g.findViewById(R.id.header_right_btn) != null);
		g.findViewById(R.id.header_right_btn).performClick();
		assertEquals(app.getString(R.string.save_later), ShadowToast.getTextOfLatestToast());
	}

	/** Native pictures, so that a file missing from the card decodes to nothing. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aShownPictureStaysCachedAndIsTakenFromTheCard() throws Exception {
		String url = server.getRoot() + "/pic/pic.png";
		ImageView view = new ImageView(app);
		ImageShow show = new ImageShow(app);
		show.showPic(url, 0, view, null);
		// the view is rebound to a row without a picture while the download is still on its way
		show.showPic("", 1, view, null);
		waitFor(() -> ImageCache.getInstance().getDrawableFromMemCache(url) != null);
		ImageCache cache = ImageCache.getInstance();
		// The late download must not land in the view after it was rebound, so the view's drawable
		// differs from the cached one.
		assertNotSame(cache.getDrawableFromMemCache(url), view.getDrawable());

		Bitmap[] fromCard = new Bitmap[1];
		// The assert right after shows the listener has already been called, with the picture read
		// back.
		cache.setHttpBitMap(app, url, 0, null, (bm, position) -> fromCard[0] = bm);
		assertNotNull(fromCard[0]);
		assertTrue(cache.transferFile(url));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "news_is/download/pic.png").exists());
		// A picture that was never downloaded has no file to copy, so the copy reports false.
		assertFalse(cache.transferFile(server.getRoot() + "/pic/missing.png"));

		// a picture of a thousandth of the heap fits a cache of half the heap
		int side = (int) Math.sqrt(Runtime.getRuntime().maxMemory() / 1024 / 4) + 1;
		// Example: a 512 MiB heap gives 536870912 / 1024 / 4 = 131072, square root about 362.04,
		// side 363; 363 × 363 × 4 bytes = 527076, about a thousandth of the heap.
		cache.setDrawableToMemoryCache("big", new BitmapDrawable(app.getResources(), Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)));
		assertNotNull(cache.getDrawableFromMemCache("big"));
	}
}
