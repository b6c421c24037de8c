/*
 * Stores favourite articles in the MY_FAVORITE table, reusing the base class's open-run-close
 * pattern and its contain and deleteByKey methods on that table.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaltero.news.todaynet.common.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbFavorite extends Db{

	public DbFavorite(Context context) {
		super("MY_FAVORITE");
		// The helper is created here with schema version 1, so no setHelper call is needed before
		// use.
		_helper = new DbFavoriteHelper(context,"MY_FAVORITE" , null, 1);
	}

	/*
	 * 向数据库插入一条收藏
	 */
	public void insert(Favorite favorite) {
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				// Only TITLE, NEWS_ID and URL are written; nothing here stops the same NEWS_ID
				// from being inserted twice.
				db.execSQL("insert into MY_FAVORITE(TITLE,NEWS_ID,URL) values(?,?,?)", new Object[] { 
						favorite.getTitle(), favorite.getNewsID(), favorite.getUrl() 
				});
			}
		} catch (Exception e) {
			Log.d(Util.TAG_DB, "insert Exception e:"+e);
		}finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e2) {
					Log.d(Util.TAG_DB, "insert Exception e2:"+e2);
				}
				db = null;
			}
		}
	}
	
	/**
	 * Returns null if the database can't be opened or the query fails before the list exists, and
	 * an empty list when the table has no rows.
	 */
	public List<Map<String, Object>> getAll(){
		List<Map<String, Object>> _list = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery("select * from MY_FAVORITE", null);
				cursor.moveToFirst();
				_list = new ArrayList<Map<String, Object>>();
				while (!cursor.isAfterLast()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("title", cursor.getString(cursor.getColumnIndex("TITLE")));
					map.put("id", cursor.getString(cursor.getColumnIndex("NEWS_ID")));
					// URL is exposed under the key weblink, not url.
					map.put("weblink", cursor.getString(cursor.getColumnIndex("URL")));
					_list.add(map);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e2) {
				}
				db = null;
			}
		}
		return _list;		

	}
}
