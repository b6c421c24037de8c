/*
 * Exercises the channel lists in MainActivity's pager against a NewsServer stub, along with the
 * video, TV and broadcast screens reached from channel 0's shortcuts. homeList returns the
 * fragment on the pager's current page. rows, itemTitle, banner and hasLoadMore read a list
 * through its HeaderViewListAdapter, and news rows are counted between the header views and the
 * footer views. The local waitFor runs 50 ms of main-looper time on each poll, so results posted
 * by background loads reach the list while the test waits. Request counts from the stub's log pin
 * down how often each page of a category is fetched.
 */
package com.jaltero.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltero.TestSupport;
import com.jaltero.db.DbNewsList;
import com.jaltero.image.ImageCache;
import com.jaltero.net.Interface;
import com.jaltero.news.todaynet.MainActivity;
import com.jaltero.news.todaynet.NativeStorage;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.fragment.ListBaseFragment;
import com.jaltero.news.todaynet.fragment.NewsListFragment;
import com.jaltero.news.todaynet.fragment.OnlineFragment;
import com.jaltero.news.todaynet.fragment.VideoFragment1;
import com.jaltero.stub.NewsServer;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.todaynet.R;
import com.jaltero.ui.view.LoadMore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The news lists: channel pages on home, their banner, paging, cache and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {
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
	public void homeListLoadsBannerRowsNextPageAndRefreshes() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final NewsListFragment list = homeList(activity);
		final ListView lv = list.getListView();
		// Page 1 of the first channel, category 10013, holds 20 rows, and the banner header holds
		// 3 pictures.
		waitFor(() -> rows(lv) == 20);
		assertEquals("城市地铁三号线今日开通", itemTitle(lv, 0));
		final ViewPager banner = banner(lv);
		assertEquals(3, banner.getAdapter().getCount());
		// the banner's first picture arrives from the server through the shared image cache
		final String top = server.getRoot() + "/pic/top.png";
		// Polls until the banner's ImageView holds a BitmapDrawable whose bitmap is 320 pixels
		// wide.
		waitFor(() -> {
			ImageView image = (ImageView) banner.findViewById(R.id.image);
			return image != null && image.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320;
		});
		// The same bitmap is found in the memory cache of the "image" cache, keyed by the
		// picture's URL.
		assertNotNull(ImageCache.findOrCreateCache(null, new ImageCache.ImageCacheParams(app, "image")).getBitmapFromMemCache(top));
		assertTrue(hasLoadMore(lv));

		// scrolled to its end, the list loads page 2 (the last) and drops its footer
		lv.setSelection(lv.getCount() - 1);
		waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
		// The idle scroll state is reported by hand once the last position is visible; with the
		// list at its end, the fragment starts the next page.
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(lv) == 21);
		assertFalse(hasLoadMore(lv));
		// Row 20 is the only item of page 2, so the list now holds 21 rows.
		assertEquals("秋季招聘会本周举行", itemTitle(lv, 20));

		// a pull asks for page 1 again
		int asked = server.getRequests().size();
		lv.setSelection(0);
		settle();
		// After the pull, the list goes back to 20 rows with its load-more footer, and the newest
		// request is page 1 of 10013.
		pullDown(list.getView().findViewById(R.id.other_news_list));
		waitFor(() -> rows(lv) == 20 && hasLoadMore(lv));
		String last = server.getRequests().get(server.getRequests().size() - 1);
		assertTrue(server.getRequests().size() > asked);
		assertTrue(last, last.contains("categoryId=10013") && last.contains("page=1"));
	}

	@Test
	public void rowAndBannerPictureOpenTheArticle() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView lv = homeList(activity).getListView();
		waitFor(() -> rows(lv) == 20);
		// List positions count the header views, so header count + 3 is the fourth news row, which
		// is article 1004.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 3, 0);
		Intent row = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), row.getComponent().getClassName());
		assertEquals("1004", row.getStringExtra("id"));

		final ViewPager banner = banner(lv);
		waitFor(() -> banner.findViewById(R.id.image) != null);
		// The banner's first picture opens article 1001.
		banner.findViewById(R.id.image).performClick();
		Intent top = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), top.getComponent().getClassName());
		assertEquals("1001", top.getStringExtra("id"));
	}

	@Test
	public void readArticleTitleShowsInTheReadColour() throws Exception {
		// the article screen marks 1001 read this way once it has loaded it
		new NativeStorage(app).set("1001", "1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView lv = homeList(activity).getListView();
		waitFor(() -> rows(lv) == 20);
		// Row 0 is article 1001, so it takes the read colour, while row 1 keeps the normal title
		// colour.
		assertEquals(app.getResources().getColor(R.color.readed_news_title_color), titleColour(lv, 0));
		assertEquals(app.getResources().getColor(R.color.list_title_color), titleColour(lv, 1));
	}

	@Test
	public void firstPageIsCachedAndShownWithoutNetwork() throws Exception {
		MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView first = homeList(online).getListView();
		waitFor(() -> rows(first) == 20);
		// Also waits until DbNewsList holds the 20 rows for 10013, which the offline start then
		// shows.
		waitFor(() -> new DbNewsList(app).getNewsListById("10013").size() == 20);

		// With no active network, a second MainActivity still shows the 20 stored rows and toasts
		// the no-network message.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView lv = homeList(offline).getListView();
		settle();
		assertEquals(20, rows(lv));
		assertEquals("城市地铁三号线今日开通", itemTitle(lv, 0));
		assertEquals(app.getString(R.string.error_not_network_connect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void channelZeroShortcutsOpenDeepVideoTvAndBroadcast() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The shortcuts are tapped in order. The first three each expect a screen and a
		// first-title prefix at the same index. Deep breaks out right after its click, because it
		// only turns the pager.
		int[] shortcuts = { R.id.video, R.id.tv, R.id.broadcast, R.id.deep };
		Class<?>[] screens = { VideoFragment1.class, OnlineFragment.class, OnlineFragment.class };
		String[] firstTitles = { "视频：", "电视直播：", "广播直播：" };
		for (int n = 0; n < 4; n++) {
			final int i = n;
			if (i > 0) {
				// back to the news pager through the left menu's first row
				activity.changeFragment(0);
			}
			homeList(activity);
			waitFor(() -> activity.findViewById(shortcuts[i]) != null);
			activity.findViewById(shortcuts[i]).performClick();
			settle();
			if (i == 3) {
				break;
			}
			final ListBaseFragment screen = (ListBaseFragment) activity.currentFragment;
			assertSame(screens[i], screen.getClass());
			final ListView rows = screen.getListView();
			// Polls until the new screen has rows and its banner has an adapter.
			waitFor(() -> rows(rows) > 0 && banner(rows).getAdapter() != null);
			assertTrue(itemTitle(rows, 0), itemTitle(rows, 0).startsWith(firstTitles[i]));
			assertTrue(banner(rows).getAdapter().getCount() > 0);
		}
		// deep: the pager turns to the last channel (深度)
		assertEquals(7, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aDroppedPagesPauseKeepsTheSelectedChannelsRequest() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView home = homeList(activity).getListView();
		waitFor(() -> rows(home) == 20);
		// No worker may take the request before the pager drops the far pages.
		java.util.Vector<com.jaltero.bean.Task> queue = ThreadPoolManager.getInstance().getTaskQueue();
		// Holding the task queue's monitor blocks every synchronized Vector method on it, so work
		// queued by the click cannot be taken until this block ends.
		synchronized (queue) {
			activity.findViewById(R.id.deep).performClick();
			settle();
		}
		final ListView deep = homeList(activity).getListView();
		// Category 10020 is asked for page 1 exactly once, and its 2 rows and banner appear.
		waitFor(() -> asked("categoryId=10020&page=1") == 1 && rows(deep) == 2 && banner(deep).getAdapter() != null);
		assertEquals("深度：一条河的十年变迁", itemTitle(deep, 0));
	}

	@Test
	public void backOnChannelZeroItLoadsPageOneOnceAndPagesToItsEnd() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> rows(homeList(activity).getListView()) == 20);
		activity.findViewById(R.id.deep).performClick();
		waitFor(() -> rows(homeList(activity).getListView()) == 2);
		// Counts the page-1 requests made so far. Tapping "热点" brings the pager back to channel 0,
		// which must ask exactly once more.
		int before = asked("categoryId=10013&page=1");
		ArrayList<View> hot = new ArrayList<View>();
		activity.findViewById(R.id.channel_bar_news).findViewsWithText(hot, "热点", View.FIND_VIEWS_WITH_TEXT);
		hot.get(0).performClick();
		final NewsListFragment list = homeList(activity);
		final ListView lv = list.getListView();
		waitFor(() -> asked("categoryId=10013&page=1") > before);
		// a second page-1 answer would come within this second and be added as page 2
		final long end = System.currentTimeMillis() + 1000;
		// Lets one wall-clock second pass while the looper keeps advancing, so any duplicate
		// answer would have arrived.
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(before + 1, asked("categoryId=10013&page=1"));
		assertEquals(20, rows(lv));

		// what reaching the list's end starts
		list.loadMore();
		// Page 2 adds one row and removes the footer, and it is requested exactly once.
		waitFor(() -> rows(lv) == 21 && !hasLoadMore(lv));
		assertEquals(1, asked("categoryId=10013&page=2"));
	}

	@Test
	public void anOfflinePullEndsAndALaterOnlinePullLoads() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final NewsListFragment list = homeList(activity);
		waitFor(() -> rows(list.getListView()) == 20);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current NetworkInfo is kept so it can be restored later in the test.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		final PullToRefreshListView pull = (PullToRefreshListView) list.getView().findViewById(R.id.other_news_list);
		pullDown(pull);
		settle();
		assertEquals(app.getString(R.string.error_not_network_connect), ShadowToast.getTextOfLatestToast());
		// The offline pull toasts and must still leave the refreshing state.
		waitFor(() -> !pull.isRefreshing());

		shadowOf(cm).setActiveNetworkInfo(online);
		int before = asked("categoryId=10013&page=1");
		pullDown(pull);
		// Once back online, a pull makes exactly one more page-1 request and then stops
		// refreshing.
		waitFor(() -> asked("categoryId=10013&page=1") == before + 1 && !pull.isRefreshing());
	}

	@Test
	public void aPageAnsweredAfterARefreshIsNotTakenForPageOne() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final NewsListFragment list = homeList(activity);
		final ListView lv = list.getListView();
		waitFor(() -> rows(lv) == 20);
		// the answer to a page-2 load that a refresh overtakes
		final ArrayList<Object[]> late = new ArrayList<Object[]>();
		// Fetches page 2 directly through Interface and keeps the callback's code, xml and lists
		// for later.
		Interface.getInstance().doGetNewsList(app, 2, "10013", (code, xml, lists) -> late.add(new Object[] { code, xml, lists }));
		waitFor(() -> !late.isEmpty());
		list.listViewFresh();
		// The refresh has started when the page-2 answer is handed to handlerData by hand, and the
		// list must still hold the 20 page-1 rows in order.
		list.handlerData((Integer) late.get(0)[0], (String) late.get(0)[1], (List<List<Map<String, Object>>>) late.get(0)[2]);
		assertEquals(20, rows(lv));
		assertEquals("城市地铁三号线今日开通", itemTitle(lv, 0));
	}

	private int asked(String part) {
		int n = 0;
		for (String request : server.getRequests()) {
			if (request.contains(part)) {
				n++;
			}
		}
		return n;
	}

	// ------------------------------------------------------------------------------------------

	private static NewsListFragment homeList(MainActivity activity) throws Exception {
		// Settles first so pending pager work has run. The cast assumes the current page's item is
		// a NewsListFragment.
		settle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		return (NewsListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
	}

	/** Rows of news, without the list's headers and footers. */
	private static int rows(ListView lv) {
		// Gives 0 while there is no adapter. For example, 1 header, 20 items and 1 footer make a
		// count of 22, which gives 20.
		return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String itemTitle(ListView lv, int row) {
		// Each item is a map, and its title is stored under "title".
		return (String) ((java.util.Map<?, ?>) lv.getItemAtPosition(lv.getHeaderViewsCount() + row)).get("title");
	}

	private static int titleColour(ListView lv, int row) {
		// Builds a fresh row view through the adapter instead of reading a laid-out child, so rows
		// that are off screen can be checked too.
		View view = lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv);
		return ((TextView) view.findViewById(R.id.title)).getCurrentTextColor();
	}

	private static ViewPager banner(ListView lv) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv.getAdapter();
		// Returns the first header whose view contains viewpager2, or null if there is none.
		for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
			View pager = adapter.getView(i, null, lv).findViewById(R.id.viewpager2);
			if (pager != null) {
				return (ViewPager) pager;
			}
		}
		return null;
	}

	private static boolean hasLoadMore(ListView lv) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv.getAdapter();
		// Footers take the positions from count minus footer count up to count minus 1.
		for (int i = lv.getCount() - lv.getFooterViewsCount(); i < lv.getCount(); i++) {
			if (adapter.getView(i, null, lv) instanceof LoadMore) {
				return true;
			}
		}
		return false;
	}

	/** A finger drags the view down from its top and lets go. */
	private static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 20 and moves in 20 px steps from 40 to 400. Each move's time
		// offset equals its y, and the finger lifts at 420 ms, so the drag covers 380 px.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 400; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** Lets the main thread's timers and layout run for a moment. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void waitFor(TestSupport.Condition condition) throws Exception {
		TestSupport.waitFor(() -> {
			// Each check first advances the main looper by 50 ms, so the callbacks that loads
			// posted have run before the condition is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.met();
		});
	}
}
