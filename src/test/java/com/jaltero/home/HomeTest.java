/*
 * Builds MainActivity against a fresh NewsServer stub for each test and checks it through its
 * views and the stub's request log. settle() advances the main looper by 500 ms so that posted
 * work, timers and fragment changes run. TestSupport.waitFor polls for requests made on background
 * threads. The request helpers search logged request strings for a fragment such as
 * categoryId=10017, either counting the matches or looking only at entries after a given index.
 */
package com.jaltero.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaltero.TestSupport;
import com.jaltero.news.todaynet.MainActivity;
import com.jaltero.news.todaynet.fragment.OnlineFragment;
import com.jaltero.news.todaynet.fragment.VideoFragment1;
import com.jaltero.news.todaynet.fragment.ViewPagerFragment;
import com.jaltero.stub.NewsServer;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.ChannelList;
import com.jaltero.widget.MyViewPager1;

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

/** Home: header buttons and menus, the channel bar and pager, left menu rows, Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private NewsServer server;
	private MainActivity activity;

	@Before
	public void start() {
		server = NewsServer.start(app);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the start-up work posted to the main looper run before any test looks at the views.
		settle();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void headerButtonsOpenLeftAndRightMenus() {
		View left = activity.findViewById(R.id.header_left_btn);
		View right = activity.findViewById(R.id.header_right_btn);
		// Neither menu is showing at start. Each header button toggles its own menu, and opening
		// one leaves the other hidden.
		assertFalse(shown(R.id.menu_frame) || shown(R.id.menu_frame_two));

		left.performClick();
		assertTrue(shown(R.id.menu_frame));
		assertFalse(shown(R.id.menu_frame_two));
		left.performClick();
		assertFalse(shown(R.id.menu_frame));

		right.performClick();
		assertTrue(shown(R.id.menu_frame_two));
		assertFalse(shown(R.id.menu_frame));
		right.performClick();
		assertFalse(shown(R.id.menu_frame_two));
	}

	@Test
	public void channelBarTapAndSwipeChangeTheList() throws Exception {
		ChannelList channels = ChannelList.getIntance();
		MyViewPager1 pager = (MyViewPager1) activity.findViewById(R.id.pager);
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.channel_bar_news);
		// The pager holds eight pages, and each of the first eight ChannelList names appears
		// exactly once in the channel bar.
		assertEquals(8, pager.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			assertEquals(1, texts(bar, channels.getChildAt(i).getChlname()).size());
		}

		// Tapping "社会" selects page 4, and that page asks the stub for category 10017.
		texts(bar, "社会").get(0).performClick();
		assertEquals(4, pager.getCurrentItem());
		TestSupport.waitFor(() -> asked("categoryId=10017"));
		settle();
		// each list asks once: a second page-1 answer would be added as page 2
		assertEquals(1, count("categoryId=10013"));
		assertEquals(1, count("categoryId=10017"));

		// a swipe ends by selecting the neighbouring page
		pager.setCurrentItem(5, true);
		TestSupport.waitFor(() -> asked("categoryId=10008"));
	}

	@Test
	public void leftMenuRowsSwitchContent() throws Exception {
		ListView rows = activity.menuFragment.getListView();
		// Pass i taps menu row (i + 1) % 4 and expects screens[i] with a request for
		// categories[i]. For example, pass 0 taps row 1 and expects VideoFragment1 with category
		// 10003, and pass 3 taps row 0 and expects the news pager with category 10013.
		Class<?>[] screens = { VideoFragment1.class, OnlineFragment.class, OnlineFragment.class, ViewPagerFragment.class };
		String[] categories = { "10003", "10014", "10019", "10013" };
		for (int i = 0; i < 4; i++) {
			int row = (i + 1) % 4;
			activity.findViewById(R.id.header_left_btn).performClick();
			assertTrue(shown(R.id.menu_frame));
			// Taking the log size before the tap makes askedSince ignore requests made earlier.
			final int before = server.getRequests().size();
			shadowOf(rows).performItemClick(row);
			settle();
			assertSame(screens[i], activity.currentFragment.getClass());
			assertFalse(shown(R.id.menu_frame));
			final String category = "categoryId=" + categories[i];
			TestSupport.waitFor(() -> askedSince(before, category));
		}
	}

	@Test
	public void backTwiceOnHomeLeavesAndBackElsewhereReturnsHome() {
		// changeFragment(1) leaves the news pager. Back there returns to ViewPagerFragment and
		// reports the key as handled without finishing.
		activity.changeFragment(1);
		settle();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(1000)));
		settle();
		assertSame(ViewPagerFragment.class, activity.currentFragment.getClass());
		assertFalse(activity.isFinishing());

		// Event times are in ms. The press at 10000 shows the toast. The press at 13000, 3000 ms
		// later, only shows it again. The press at 15500, 2500 ms after that, finishes the
		// activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(10000));
		assertEquals(app.getString(R.string.again_to_exit_program), ShadowToast.getTextOfLatestToast());
		// a second press after the wait only asks again
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(13000));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back(15500));
		assertTrue(activity.isFinishing());
	}

	private boolean shown(int id) {
		return activity.findViewById(id).isShown();
	}

	private boolean asked(String part) {
		return askedSince(0, part);
	}

	private int count(String part) {
		int n = 0;
		for (String r : server.getRequests()) {
			n += r.contains(part) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Scans from index to the end of the log; an index at or past the size gives false.
	 */
	private boolean askedSince(int index, String part) {
		java.util.List<String> all = server.getRequests();
		for (int i = index; i < all.size(); i++) {
			if (all.get(i).contains(part)) {
				return true;
			}
		}
		return false;
	}

	private static ArrayList<View> texts(ViewGroup group, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
		group.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	private static KeyEvent back(long time) {
		// Down time and event time are both set to the given value, so each press carries a time
		// the test chooses.
		return new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
	}

	private static void settle() {
		// Advances Robolectric's paused main looper by 500 ms, running every runnable and delayed
		// message that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
