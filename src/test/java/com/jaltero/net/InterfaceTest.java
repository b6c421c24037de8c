/*
 * Drives each Interface request method against a NewsServer started before every test, waits for
 * the asynchronous DataCallBack and checks the parsed result. Every request goes through ask,
 * which hands a fresh Answer to the call, polls its done flag with TestSupport.waitFor and
 * requires return code 0 before the test reads any rows. A result is a list of lists of rows, read
 * as get(list, row, key), where list 0 holds header fields such as status, page or total. Several
 * tests call session first so the serial id is stored through XmlKey before requests that need it.
 * The last tests call XmlConsole parsing directly and check how ThreadPoolManager hands out idle
 * threads.
 */
package com.jaltero.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.jaltero.TestSupport;
import com.jaltero.bean.Task;
import com.jaltero.stub.NewsServer;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.threadPool.WorkThread;
import com.jaltero.todaynet.R;
import com.jaltero.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Each server request through Interface, the pool and the parse, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InterfaceTest {
	private Context context;
	private NewsServer server;
	/**
	 * Taken once from Interface.getInstance(); the tests only call its request methods on it.
	 */
	private final Interface itf = Interface.getInstance();

	/** One callback's result. */
	static class Answer implements Interface.DataCallBack {
		volatile boolean done;
		int code;
		List<List<Map<String, Object>>> lists;

		@Override
		public void data(int returnCode, String type, List<List<Map<String, Object>>> lists) {
			// done is written last, so once waitFor sees it true, the earlier writes of code and
			// lists are visible to the test thread too.
			this.code = returnCode;
			this.lists = lists;
			done = true;
		}

		/**
		 * Casts the value to String; a missing list or row throws IndexOutOfBoundsException and a
		 * missing key yields null.
		 */
		String get(int list, int row, String key) {
			return (String) lists.get(list).get(row).get(key);
		}
	}

	/**
	 * Lets a test pass a request as a lambda taking the callback, so ask alone creates the Answer
	 * and waits.
	 */
	interface Request {
		void send(Answer answer);
	}

	/**
	 * Returns only after the callback set done with code 0, so callers can read rows directly.
	 */
	private Answer ask(Request request) throws Exception {
		final Answer answer = new Answer();
		request.send(answer);
		TestSupport.waitFor(() -> answer.done);
		assertEquals(0, answer.code);
		return answer;
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = NewsServer.start(context);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Gets and stores a serial id as the splash does. */
	private String session() throws Exception {
		Answer a = ask(cb -> itf.doGetSerialId(context, cb));
		assertEquals("1", a.get(0, 0, "status"));
		// Stored before returning so later requests in the same test send this id.
		XmlKey.setSerialId(context, a.get(0, 0, "serial_id"));
		return a.get(0, 0, "serial_id");
	}

	@Test
	public void serialIdAndUpdateCheck() throws Exception {
		String serial = session();
		assertFalse(serial.isEmpty());
		// A second request, made with the id already stored, must return the same id rather than a
		// new one.
		assertEquals(serial, session());

		Answer same = ask(cb -> itf.doGetCheckUpdate(context, cb));
		// With the server's newest version as it starts, the update check reports no upgrade (flag
		// 0).
		assertEquals("0", same.get(0, 0, "upgrade_flag"));

		// Setting the newest version to 1.2 flips the flag to 1, and the download url lies under
		// the server root.
		server.setNewestVersion("1.2");
		Answer newer = ask(cb -> itf.doGetCheckUpdate(context, cb));
		assertEquals("1", newer.get(0, 0, "upgrade_flag"));
		assertTrue(newer.get(0, 0, "upgrade_url").startsWith(server.getRoot()));
	}

	@Test
	public void newsListPagesAndArticle() throws Exception {
		// Page 1 of type 10013: list 0 is the paging header, list 1 holds three top-image rows and
		// list 2 twenty news rows; maxpage 2 means a second page holds the rest.
		Answer first = ask(cb -> itf.doGetNewsList(context, 1, "10013", cb));
		assertEquals("1", first.get(0, 0, "page"));
		assertEquals("2", first.get(0, 0, "maxpage"));
		assertEquals(3, first.lists.get(1).size());
		assertEquals(20, first.lists.get(2).size());
		assertTrue(first.get(1, 0, "top_img_url").startsWith(server.getRoot() + "/pic/"));

		// Page 2 is the last, so page equals maxpage and list 2 holds one row: 20 + 1 = 21 news
		// rows in all.
		Answer last = ask(cb -> itf.doGetNewsList(context, 2, "10013", cb));
		assertEquals(last.get(0, 0, "maxpage"), last.get(0, 0, "page"));
		assertEquals(1, last.lists.get(2).size());

		// The first news row's id opens its article, whose list 1 repeats the title and whose
		// content has img tags with a src under the server's /pic/ path and numeric width and
		// height.
		String id = first.get(2, 0, "id");
		Answer article = ask(cb -> itf.doGetNewsDetail(context, id, cb));
		assertEquals("1", article.get(0, 0, "status"));
		assertEquals(first.get(2, 0, "title"), article.get(1, 0, "title"));
		assertTrue(article.get(1, 0, "content").matches(
				"(?s).*<img src=\"" + server.getRoot() + "/pic/\\w+\\.png\" width=\"\\d+\" height=\"\\d+\"/>.*"));

		// An unknown id still answers code 0 but with status 0, and text that is not XML parses to
		// null rather than throwing.
		Answer missing = ask(cb -> itf.doGetNewsDetail(context, "nope", cb));
		assertEquals("0", missing.get(0, 0, "status"));
		assertNull(XmlConsole.getListFromXml(context, R.array.news_detail_root, R.array.news_detail_map,
				R.array.news_detail, "not xml"));
	}

	@Test
	public void commentsPostedAndListed() throws Exception {
		session();
		Answer posted = ask(cb -> itf.doPostComment(context, "1001", "好新闻", cb));
		assertEquals("1", posted.get(0, 0, "status"));

		// Page 1 of the same news has maxpage 1 and exactly the one comment just posted.
		Answer list = ask(cb -> itf.doGetCommentList(context, 1, "1001", cb));
		assertEquals("1", list.get(0, 0, "maxpage"));
		assertEquals("好新闻", list.get(1, 0, "content"));
		assertEquals(1, list.lists.get(1).size());
	}

	@Test
	public void accounts() throws Exception {
		session();
		// The order matters: verify reports 1 while the name is free, register stores the
		// password's digest as Util.getMessageDigest computes it, and verify then reports 0.
		assertEquals("1", ask(cb -> itf.doGetUserAccountNumVerify(context, "reader", cb)).get(0, 0, "status"));
		Answer reg = ask(cb -> itf.doGetUserRegister(context, "reader", "secret", "Reader", null, cb));
		assertEquals("Reader", reg.get(1, 0, "name"));
		assertEquals(Util.getMessageDigest("secret"), server.getPasswordMd5("reader"));
		assertEquals("0", ask(cb -> itf.doGetUserAccountNumVerify(context, "reader", cb)).get(0, 0, "status"));

		Answer login = ask(cb -> itf.doUserLogin(context, "reader", "secret", cb));
		assertEquals("reader", login.get(1, 0, "username"));
		// A wrong password gives status 0 with a non-empty error text.
		Answer wrong = ask(cb -> itf.doUserLogin(context, "reader", "guess", cb));
		assertEquals("0", wrong.get(0, 0, "status"));
		assertFalse(wrong.get(0, 0, "error").isEmpty());

		// After the change only the new password is used to log in; find-password and
		// resend-verify succeed for the existing account, and find-password gives status 0 for an
		// unknown one.
		assertEquals("1", ask(cb -> itf.doChangePassword(context, "reader", "secret", "better", cb)).get(0, 0, "status"));
		assertEquals("1", ask(cb -> itf.doUserLogin(context, "reader", "better", cb)).get(0, 0, "status"));
		assertEquals("1", ask(cb -> itf.doUserFindPassword(context, "reader", cb)).get(0, 0, "status"));
		assertEquals("1", ask(cb -> itf.doGetUserReSendVerify(context, "reader", cb)).get(0, 0, "status"));
		assertEquals("0", ask(cb -> itf.doUserFindPassword(context, "nobody", cb)).get(0, 0, "status"));
	}

	@Test
	public void searchByTag() throws Exception {
		Answer found = ask(cb -> itf.doGetSearch(context, "交通", 1, cb));
		assertFalse(found.lists.get(1).isEmpty());
		// Every result row must contain the tag in its title or summary; the assertion message
		// shows both so a failing row is visible.
		for (Map<String, Object> row : found.lists.get(1)) {
			assertTrue(row.get("title") + " " + row.get("summary"), (row.get("title") + " " + row.get("summary")).contains("交通"));
		}
	}

	@Test
	public void pushMessageOnceForThisDevice() throws Exception {
		String serial = session();
		// Queued under this device's serial id: the first poll returns it, with content in list 1
		// and the newsId key/value extra in list 2, and the second poll finds total 0, so each
		// push is delivered once.
		server.queuePush(serial, "1002", "快讯");
		Answer push = ask(cb -> itf.doGetPushMessage(context, cb));
		assertEquals("1", push.get(0, 0, "total"));
		assertEquals("快讯", push.get(1, 0, "content"));
		assertEquals("newsId", push.get(2, 0, "key"));
		assertEquals("1002", push.get(2, 0, "value"));
		assertEquals("0", ask(cb -> itf.doGetPushMessage(context, cb)).get(0, 0, "total"));
	}

	@Test
	public void withoutNetworkCallerIsToldAsTheCodeSays() throws Exception {
		session();
		// The session is taken while the network is up, so before already counts its requests.
		int before = server.getRequests().size();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the connectivity check fail, and the comment request
		// shows the no-network toast instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		Answer none = new Answer();
		itf.doGetCommentList(context, 1, "1001", none);
		assertEquals(context.getString(R.string.error_not_network_connect), ShadowToast.getTextOfLatestToast());
		// With an empty stored serial id, the serial id and push requests are also issued offline.
		XmlKey.setSerialId(context, "");
		itf.doGetSerialId(context, none);
		itf.doGetPushMessage(context, none);
		// Clears any interrupt flag left on the test thread, so the sleep runs its full half
		// second instead of throwing InterruptedException.
		Thread.interrupted();
		Thread.sleep(500);
		// Runs pending main-looper work, so a late callback would have arrived before the checks:
		// none of the three calls may reach the callback or the server.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(none.done);
		assertEquals(before, server.getRequests().size());
	}

	@Test
	public void siblingAndEmptyListsParse() {
		// Two sibling response elements under the root give two lists, each with its own status.
		List<List<Map<String, Object>>> two = XmlConsole.getListFromXml(context, R.array.serialid_root, R.array.serialid_root,
				R.array.serialid, "<r><response><status>1</status></response><response><status>0</status></response></r>");
		assertEquals(2, two.size());
		assertEquals("0", two.get(1).get(0).get("status"));
		// An empty list element gives one empty list, not an empty result or null.
		List<List<Map<String, Object>>> empty = XmlConsole.getListFromXml(context, R.array.search_root, R.array.search_map,
				R.array.search, "<list></list>");
		assertEquals(1, empty.size());
		assertTrue(empty.get(0).isEmpty());
	}

	@Test
	public void blankPictureTasksKeepTheWorkersAndIdleThreadsAreHandedOut() throws Exception {
		ThreadPoolManager pool = ThreadPoolManager.getInstance();
		// two of each, so that a task that ended its worker would end both
		for (String type : new String[] { "image", "image", "file", "file" }) {
			Task task = new Task(1);
			task.setTaskType(type);
			task.setUrl("");
			// A fresh Handler is created for each task on the test thread.
			pool.addTask(task, new Handler());
		}
		// This request needs a working worker after the blank-url tasks, so it failing would show
		// the workers had ended.
		assertFalse(session().isEmpty());

		// Two threads are taken; the test expects the third call to hand back second once the
		// helper thread releases it after 300 ms.
		WorkThread first = pool.getIdleThread();
		WorkThread second = pool.getIdleThread();
		new Thread(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			pool.releaseThread(second);
		}).start();
		assertSame(second, pool.getIdleThread());
		// Both are released so the pool's threads are idle again for later tests.
		pool.releaseThread(first);
		pool.releaseThread(second);
	}
}
