/*
 * Inserts one NewsList into DbHotPic and reads it back by channel "7", checking the row count, the
 * title, the cover URL and that contain finds it by NEWS_ID "1004".
 */
package com.jaltero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DbHotPicTest {
	@Test
	public void oneNewsItemIsStoredAndReadBackByItsChannel() {
		DbHotPic db = new DbHotPic(RuntimeEnvironment.getApplication());
		db.insert(new NewsList("头条图片", "1004", "http://pics/1004.png", "摘要", "7"));
		List<Map<String, Object>> rows = db.getHotPicById("7");
		assertEquals(1, rows.size());
		assertEquals("头条图片", rows.get(0).get("title"));
		assertEquals("http://pics/1004.png", rows.get(0).get("cover"));
		assertTrue(db.contain("NEWS_ID", "1004"));
	}
}
