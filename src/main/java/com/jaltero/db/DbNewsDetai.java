/*
 * Caches the XML of individual articles in NEWS_DETAIL, keyed by NEWS_ID, using the base class's
 * helper field and its contain check. cacheToDb writes only when no row for the ID exists, so
 * getNewsDetailById returns the first XML cached for an ID; later calls with new XML for that ID
 * change nothing.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaltero.news.todaynet.common.Util;

import java.util.List;
import java.util.Map;

/**
 * 该类用于存储一条新闻的具体细节
 *
 */
public class DbNewsDetai extends Db{
	
	private List<Map<String, Object>> _list;

	public DbNewsDetai(Context context){
		super("NEWS_DETAIL");
		_helper = new DbNewsDetailHelper(context,"NEWS_DETAIL" , null, 1);
	}
	
	/***
	 * 
	 * 插入一条数据
	 */
	public void insert(String newsXML,String newsID) {
		SQLiteDatabase db = null;
		try {
			db =  _helper.getWritableDatabase();
			if (db != null) {
				 db =  _helper.getWritableDatabase();
				db.execSQL("insert into NEWS_DETAIL(XML,NEWS_ID) values(?,?)", new Object[] { 
						newsXML, newsID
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
	}
	/***
	 * 
	 * 缓存一条数据
	 */
	public void cacheToDb(String newsXML,String newsID){
		if(newsXML==null || newsID==null){
			return;
		}
		// contain and insert each open and close their own connection, so the check and the insert
		// are separate steps with no lock between them.
		if(!contain("NEWS_ID",newsID)){//数据库已经不可能出现一个id对应多个newsXML的情况，故可以这样使用
			insert(newsXML,newsID);
		}
	}
	
	/**
	 * Returns null for a null ID, a missing row or any failure; otherwise the XML column of the
	 * first matching row.
	 */
	public String getNewsDetailById(String newsID) {
		if (newsID == null) {
			return null;
		}
		String result = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery("select * from NEWS_DETAIL where NEWS_ID=?", new String[] { newsID });
				if (cursor != null) {
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						result = cursor.getString(cursor.getColumnIndex("XML"));
					}
					cursor.close();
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
		return result;
	}
}
