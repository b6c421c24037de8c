/*
 * Caches lists of news items, given as maps with title, contentId and releaseTime keys, into the
 * OLD_NEWS_LIST table and reads them back in the same map form. cacheToDb stamps a batch with one
 * transaction id and writes it through insert. getNewsListById selects every row for a news id.
 * Both use the inherited _helper, which the constructor sets to a DbOldNewsHelper whose database
 * file is named after the table.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaltero.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbOldNewsList extends Db{
	
	private List<Map<String,Object>> _list;


	/**
	 * Writes one row per map and opens and closes the writable database for each row. A failure on
	 * one row is logged and the loop goes on, so a batch can end up partly stored. Map values are
	 * bound as SQL arguments, and a key missing from a map is bound as null.
	 */
	public void insert(List<Map<String,Object>> list, String news_id, String transactionID, String page) {
		Log.d(TAG_DB, "insert ");
		if (list != null && news_id != null) {
			Map<String,Object> map;
			for (int i=0;i<list.size();i++) {
				map = list.get(i);
				SQLiteDatabase db = null;
				try {
					db = _helper.getWritableDatabase();
					if (db != null) {
						db.execSQL("insert into " + DbOldNewsHelper.TABLE_NAME + "(" + DbOldNewsHelper.TITLE
										+ ","+ DbOldNewsHelper.CONTENT_ID + "," + DbOldNewsHelper.LATEST_RELEASE_TIME
										+ ","+ DbOldNewsHelper.NEWS_ID+","+ DbOldNewsHelper.PAGE
										+ ","+ DbOldNewsHelper.TRANSACTION_ID + ") values(?,?,?,?,?,?)",
								new Object[]{map.get("title"), map.get("contentId"), map.get("releaseTime"), 
									news_id, page, transactionID});
					}
				} catch (Exception e) {
					Log.d(TAG_DB, "insert Exception e:" + e);
				} finally {
					try {
						if (db != null) {
							db.close();
						}
					} catch (Exception e2) {
						Log.d(TAG_DB, "insert Exception e2:" + e2);
					}
				}
			}
		}
	}
	
	/**
	 * Stores the list, then, unless is_transaction is set, calls deleteByKey with the new
	 * transaction id. Rows for news_id under other transaction ids are removed, leaving
	 * only this batch. An empty list or a null news_id does nothing.
	 */
	public void cacheToDb(List<Map<String,Object>> list, String news_id, String page,
			boolean is_transaction) {
		if (StringUtil.isBlank(list) || news_id == null) {
			return;
		}
		// 初始化事务ID
		String transactionID = createTransctionID();

		// The insert runs before the delete, so rows for news_id stay present while the new batch
		// is written. With is_transaction set, the old and new batches both remain.
		insert(list, news_id, transactionID, page);
		if (!is_transaction) {
			// 不启动事务
			deleteByKey(DbOldNewsHelper.NEWS_ID, news_id, transactionID);
		}

	}
	/**
	 * Default form, which always prunes earlier batches after storing the new one.
	 */
	public void cacheToDb(List<Map<String,Object>> list, String news_id, String page) {
		cacheToDb(list, news_id, page, false);
	}
	
	
	/**
	 * Returns null when news_id is null or no database is obtained; otherwise it returns a list,
	 * which is empty if no row matches. Each map gets only title, contentId and releaseTime, the
	 * same keys insert reads, so a list read here can be passed back to cacheToDb.
	 */
	@Override
	public List<Map<String, Object>> getNewsListById(String news_id) {
		Log.d(TAG_DB, "getNewsListById");
		SQLiteDatabase db = null;
		Map<String, Object> map;
		List<Map<String, Object>> list = null;
		if (news_id != null) {
			try {
				db = _helper.getWritableDatabase();
				if (db != null) {
					Cursor cursor = db.rawQuery("select * from "
							+ DbOldNewsHelper.TABLE_NAME + " where "
							+ DbOldNewsHelper.NEWS_ID + "=?",
							new String[] { news_id });
					Log.d(TAG_DB, "rawQuery");

					// moveToFirst on an empty cursor leaves it after the last row, so the loop
					// below does not run.
					cursor.moveToFirst();
					list = new ArrayList<Map<String, Object>>();
					while (!cursor.isAfterLast()) {
						map = new HashMap<String, Object>();
						map.put("title",
								cursor.getString(cursor
										.getColumnIndex(DbOldNewsHelper.TITLE)));
						map.put("contentId",
								cursor.getString(cursor
										.getColumnIndex(DbOldNewsHelper.CONTENT_ID)));
						map.put("releaseTime",
								cursor.getString(cursor
										.getColumnIndex(DbOldNewsHelper.LATEST_RELEASE_TIME)));
						list.add(map);
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Exception e) {
				// errors leave the partly filled list as result
			} finally {
				try {
					if (db != null) {
						db.close();
					}
				} catch (Exception e2) {
				}
			}
		}
		return list;
	}

	public DbOldNewsList(Context context) {
		super(DbOldNewsHelper.TABLE_NAME);
		_helper = new DbOldNewsHelper(context ,DbOldNewsHelper.TABLE_NAME, null, DbOldNewsHelper.VERSION);
	}
}
