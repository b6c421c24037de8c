/*
 * Drives CommentActivity and CommentFragment against a NewsServer. Each test gets a session and a
 * logged-in account name, then posts comments and opens the list from an article's button. The
 * tests check paging, refresh, the empty view, sending, the result handed back to the article and
 * a comment's parcel round trip.
 */
package com.jaltero.article;

import static com.jaltero.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltero.net.Interface;
import com.jaltero.news.todaynet.CommentActivity;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.fragment.CommentFragment;
import com.jaltero.stub.NewsServer;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.NewsComment;
import com.jaltero.user.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
	private Application app;
	private NewsServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = NewsServer.start(app);
		// Must run before any post made in the tests below.
		ArticleTestSupport.session(app);
		// The account name that backReturnsTheListToTheArticle later finds in a row's user name.
		UserUtil.setAccountNum(app, "reader");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the comment list the way the article's count button does. */
	private CommentActivity openFrom(NewsDetailActivity article) {
		article.findViewById(R.id.header_right2_btn).performClick();
		// Robolectric only records the started activity, so the test builds it from that intent
		// itself.
		Intent intent = shadowOf(article).getNextStartedActivity();
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	/** A finger pulls the list down from its top and lets go. */
	private static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 50, then moves to 600: a 550 px downward drag, after which the finger lifts
		// where it stopped.
		float[] ys = { 50, 70, 90, 110, 600 };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20,
					i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 600, 0));
	}

	private static int rows(CommentActivity c) {
		return c.getAdapter() == null ? 0 : c.getAdapter().getCount();
	}

	@Test
	public void listsPageByPageRefreshesAndLoadsMore() throws Exception {
		// 21 comments make one full page of 20 and a second page of one.
		for (int i = 1; i <= 21; i++) {
			ArticleTestSupport.post(app, server, "1006", "评论" + i);
		}
		CommentActivity c = openFrom(ArticleTestSupport.open(app, "1006"));
		waitFor(() -> rows(c) == 20);
		// Newest first: the last posted comment heads page 1.
		assertEquals("评论21", c.getAdapter().getList().get(0).get("content"));

		// Scrolled to the end (the scroll listener's loadMore): the second page is appended and the
		// footer goes.
		ListView list = c.getListView();
		int footers = list.getFooterViewsCount();
		c.loadMore();
		waitFor(() -> rows(c) == 21);
		assertEquals("评论1", c.getAdapter().getList().get(20).get("content"));
		assertEquals(footers - 1, list.getFooterViewsCount());

		// Pull to refresh goes back to page 1.
		ArticleTestSupport.post(app, server, "1006", "评论22");
		pull(c.findViewById(R.id.news_comment_list));
		waitFor(() -> "评论22".equals(c.getAdapter().getList().get(0).get("content")));
		// Back to a single page of 20 out of the 22 comments now stored.
		assertEquals(20, rows(c));
		// The refresh brings the footer back, so the list pages on to its end again.
		assertEquals(footers, list.getFooterViewsCount());
		c.loadMore();
		waitFor(() -> rows(c) == 22);

		// A page-2 answer that a refresh overtakes is not taken for page 1.
		final ArrayList<Object[]> late = new ArrayList<Object[]>();
		// Asks the server for page 2 outside the activity and keeps the raw answer so it can be
		// replayed later.
		Interface.getInstance().doGetCommentList(app, 2, "1006", (code, xml, lists) -> late.add(new Object[] { code, xml, lists }));
		waitFor(() -> !late.isEmpty());
		c.listViewFresh();
		// Replayed after listViewFresh has started a page-1 reload; the 22 rows and their order
		// must come out untouched.
		c.handlerData((Integer) late.get(0)[0], (String) late.get(0)[1], (List<List<Map<String, Object>>>) late.get(0)[2]);
		assertEquals(22, rows(c));
		assertEquals("评论22", c.getAdapter().getList().get(0).get("content"));
	}

	@Test
	public void theCommentPageOpensWithoutAHeadView() throws Exception {
		// A bare FragmentActivity, so the fragment runs without any article screen around it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CommentFragment page = CommentFragment.newInstance("1006");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// built with no head view, the page goes on to ask for its comments
		waitFor(() -> server.getRequests().toString().contains("newsId=1006"));
	}

	@Test
	public void noCommentsShowsTheEmptyView() throws Exception {
		CommentActivity c = openFrom(ArticleTestSupport.open(app, "1007"));
		View empty = c.findViewById(R.id.loading_before_lyt);
		TextView text = (TextView) c.findViewById(R.id.load_before_text);
		waitFor(() -> app.getString(R.string.no_comments_come_and_grab_sofe).equals(text.getText().toString()));
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.load_before_progress).getVisibility());
	}

	@Test
	public void sendsCommentFromItsOwnMenu() throws Exception {
		CommentActivity c = openFrom(ArticleTestSupport.open(app, "1008"));
		// Article 1008 starts with no comments: the empty view shows once loading ends, with its
		// spinner gone.
		waitFor(() -> c.findViewById(R.id.loading_before_lyt).getVisibility() == View.VISIBLE
				&& c.findViewById(R.id.load_before_progress).getVisibility() == View.GONE);
		assertEquals(View.GONE, c.findViewById(R.id.before_show_lyt).getVisibility());

		c.findViewById(R.id.one).performClick();
		((EditText) c.findViewById(R.id.one)).setText("沙发");
		c.findViewById(R.id.send).performClick();
		// The sent comment appears as the only row, and the empty view then hides.
		waitFor(() -> rows(c) == 1);
		assertEquals("沙发", c.getAdapter().getList().get(0).get("content"));
		assertEquals(app.getString(R.string.publish_comment_sucess), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, c.findViewById(R.id.loading_before_lyt).getVisibility());
	}

	@Test
	public void backReturnsTheListToTheArticle() throws Exception {
		ArticleTestSupport.post(app, server, "1009", "第一条");
		NewsDetailActivity article = ArticleTestSupport.open(app, "1009");
		CommentActivity c = openFrom(article);
		waitFor(() -> rows(c) == 1);
		// The back button must finish with RESULT_OK; Robolectric does not deliver the result, so
		// it is passed to the article by hand.
		c.findViewById(R.id.header_left_btn).performClick();
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		shadowOf(article).receiveResult(c.getIntent(), Activity.RESULT_OK, shadowOf(c).getResultIntent());

		// Opened again, the comment list shows the returned comments without asking the server.
		int requests = server.getRequests().size();
		CommentActivity again = openFrom(article);
		// The article forwards the comments it got back as the newsComments extra.
		ArrayList<NewsComment> handed = again.getIntent().getParcelableArrayListExtra("newsComments");
		assertEquals(1, handed.size());
		assertEquals(1, rows(again));
		assertEquals("reader", ((TextView) again.getAdapter().getView(0, null, again.getListView())
				.findViewById(R.id.user_name)).getText().toString());
		// Lets any queued main-thread work run before the request count is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(requests, server.getRequests().size());
	}

	@Test
	public void aCommentCrossesScreensWithAllItsFields() {
		// The arguments are account name, text, creation time and praise count; the last two, and
		// both coordinates, are checked after the round trip.
		NewsComment comment = new NewsComment("reader", "好文", "2026-12-13 09:30:00", "5");
		comment.set_latitude("31.23");
		comment.set_longitude("121.47");
		Parcel parcel = Parcel.obtain();
		comment.writeToParcel(parcel, 0);
		// Rewinds so the copy is read from the first byte written.
		parcel.setDataPosition(0);
		NewsComment copy = NewsComment.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals("2026-12-13 09:30:00", copy.get_create_time());
		assertEquals("5", copy.get_praise());
		assertEquals("31.23", copy.get_latitude());
		assertEquals("121.47", copy.get_longitude());
	}
}
