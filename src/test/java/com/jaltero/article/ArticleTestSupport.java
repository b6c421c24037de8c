package com.jaltero.article;

import static com.jaltero.TestSupport.waitFor;

import android.content.Context;
import android.content.Intent;

import com.jaltero.net.Interface;
import com.jaltero.net.XmlKey;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.stub.NewsServer;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Steps the article tests share: a session with the stand-in server and opening an article. */
final class ArticleTestSupport {
	private ArticleTestSupport() {
	}

	/** Gets and stores a serial id as the splash does, so session commands (comments) are accepted. */
	static void session(final Context ctx) throws Exception {
		Interface.getInstance().doGetSerialId(ctx, new Interface.DataCallBack() {
			@Override
			public void data(int code, String xml, List<List<Map<String, Object>>> lists) {
				// In the reply, the first row of the first list must carry serial_id.
				XmlKey.setSerialId(ctx, (String) lists.get(0).get(0).get("serial_id"));
			}
		});
		// Returns only once XmlKey holds a non-empty id.
		waitFor(() -> !XmlKey.getSerialId(ctx).isEmpty());
	}

	/** Posts a comment through Interface and waits for the answer. */
	static void post(Context ctx, NewsServer server, String newsId, String content) throws Exception {
		// Counted first so the wait sees this comment arrive, not earlier ones. The callback is
		// empty because the arrival is checked on the server.
		int before = server.getComments(newsId).size();
		Interface.getInstance().doPostComment(ctx, newsId, content, new Interface.DataCallBack() {
			@Override
			public void data(int code, String xml, List<List<Map<String, Object>>> lists) {
			}
		});
		waitFor(() -> server.getComments(newsId).size() > before);
	}

	static NewsDetailActivity open(Context ctx, String id) {
		// The article is chosen by the "id" extra alone.
		Intent intent = new Intent(ctx, NewsDetailActivity.class).putExtra("id", id);
		return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
	}
}
