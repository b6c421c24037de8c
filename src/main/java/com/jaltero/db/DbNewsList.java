/*
 * Caches news lists per category in NEWS_LIST. cacheToDb stamps a batch with a new transaction ID,
 * inserts it row by row through the synchronized insert, and, unless the old cache is to be kept,
 * deletes the category's rows from other batches. getNewsListById reads the rows back into maps
 * under the same keys insert reads from, so a cached list comes back in the shape it was written.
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

public class DbNewsList extends Db  {
	
	private static final String keyWhere = null;
	private List<Map<String, Object>> _list;

	public DbNewsList(Context context){
		super("NEWS_LIST");
		_helper = new DbNewsListHelper(context,"NEWS_LIST" , null, DbNewsListHelper.VERSION);
	}
	
	/*
	 * 向数据库插入从网络端请求得到的新闻列表
	 */
	public synchronized void insert(List<Map<String, Object>> _list,String categoryID,String transctionID,String page) {
		Log.d(Util.TAG_DB, "insert ");
		if(_list==null || categoryID ==null){
			return;
		}
		// Each row has its own connection and try block, so one failed row is logged and the
		// remaining rows are still inserted.
		for(int i=0;i<_list.size();i++){
			Map<String, Object> map = _list.get(i);
			SQLiteDatabase db = null;
			try {
				db = _helper.getWritableDatabase();
				if (db != null) {
					db.execSQL("insert into NEWS_LIST(TITLE,NEWS_ID,PIC,SUMMARY,LIVE_FLAG,COMMENT_NUM,CATEGORY_ID,PAGE,TRANSACTION_ID) values(?,?,?,?,?,?,?,?,?)", new Object[] { 
							map.get("title"),map.get("id"),map.get("title_img_url"),map.get("summary"),map.get("live_flag"),map.get("follow_count"),categoryID,page,transctionID
							});
				}
			} catch (Exception e) {
				Log.d(Util.TAG_DB, "insert Exception e:"+e);
			} finally {
				if (db != null) {
					try {
						db.close();
					} catch (Exception e2) {
						Log.d(Util.TAG_DB, "insert Exception e2:"+e2);
					}
					db = null;
				}
			}
			try {
				// Adds a 10 ms pause after every row, so a 20-item list spends at least 200 ms
				// sleeping.
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}
	
	/***
	 * 
	 * @param newsList 所要缓存的新闻列表
	 * @param categoryIDPara 所要缓存新闻列表的大类id
	 * @param page 
	 * @param keepOldCache 是否保留旧的缓存
	 */
	public void cacheToDb(List<Map<String, Object>> newsList,String categoryIDPara,String page,boolean keepOldCache){
		if(newsList==null || categoryIDPara ==null){
			return;
		}
		String transctionID = createTransctionID();
		insert(newsList,categoryIDPara,transctionID,page);
		// With keepOldCache true nothing is deleted, so rows from earlier batches of the category
		// stay and the new batch is added beside them, each row tagged with its page.
		if(!keepOldCache){
			Log.d(Util.TAG_DB, "deleteByKey");
			deleteByKey("CATEGORY_ID",categoryIDPara, transctionID);
		}
	}
	
	/**
	 * Replaces the category's cache: the same as passing keepOldCache false.
	 */
	public void cacheToDb(List<Map<String, Object>> newsList,String categoryIDPara,String page){
		cacheToDb( newsList, categoryIDPara, page, false);
	};
	
	/***
	 * 根据大类id查询数据库
	 * @param categoryID
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getNewsListById(String categoryID) {
		if (categoryID == null) {
			return null;
		}
		List<Map<String, Object>> result = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery("select * from NEWS_LIST where CATEGORY_ID=?", new String[] { categoryID });
				cursor.moveToFirst();
				result = new ArrayList<Map<String, Object>>();
				while (!cursor.isAfterLast()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("title", cursor.getString(cursor.getColumnIndex("TITLE")));
					map.put("id", cursor.getString(cursor.getColumnIndex("NEWS_ID")));
					// PIC is read back under title_img_url, the same key insert reads from, unlike
					// the pic key used by the base class.
					map.put("title_img_url", cursor.getString(cursor.getColumnIndex("PIC")));
					map.put("summary", cursor.getString(cursor.getColumnIndex("SUMMARY")));
					map.put("live_flag", cursor.getString(cursor.getColumnIndex("LIVE_FLAG")));
					map.put("follow_count", cursor.getString(cursor.getColumnIndex("COMMENT_NUM")));
					result.add(map);
					cursor.moveToNext();
				}
				cursor.close();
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
		return result;
	}
	
	/**
	 * 取出指定字段
	 */
	public List<String> getColumById(String categoryID,String column) {
		// Returns one string per matching row from the named column, in cursor order; null when an
		// argument is null or the query fails before the list is built.
		List<String> result = null;
		if (categoryID == null || column==null) {
			return result;
		}
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery("select "+column+" from NEWS_LIST where CATEGORY_ID=?", new String[] { categoryID });
				cursor.moveToFirst();
				result = new ArrayList<String>();
				while (!cursor.isAfterLast()) {
					result.add(cursor.getString(cursor.getColumnIndex(column)));
					cursor.moveToNext();
				}
				cursor.close();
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
		return result;
	}
	
}
