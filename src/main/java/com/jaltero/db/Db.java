/*
 * Base data-access class for one SQLite table: a subclass (or setHelper) supplies the table name
 * and a SQLiteOpenHelper, and each method then opens a writable database, runs a single statement,
 * and closes it in a finally block. Failures are caught, logged or ignored, and turned into a
 * default result (false, null or an empty string) rather than thrown. Transaction IDs tag each
 * cached batch of rows so that deleteByKey can remove every row for a key except the batch just
 * written.
 */
package com.jaltero.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jaltero.news.todaynet.common.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Db {
	
	public String TAG_DB = "DB";
	
	public static final String TRANSACTION_ID="TRANSACTION_ID";
	
	/**
	 * Table name spliced into every statement that doesn't name its own table; set by the
	 * one-argument constructor.
	 */
	String _dbName;

	/**
	 * Must be set before any query; if it is null, the NullPointerException from
	 * getWritableDatabase is caught and the method returns its default.
	 */
	SQLiteOpenHelper _helper;
	
	private List<Map<String, Object>> _list;

	public Db() {
		
	}
	
	public Db(String dbName) {
		_dbName = dbName;
	}
	

	/***
	 * 判断是否存在相应参数的记录,适合本表查询
	 * 
	 */
	public boolean contain(String dbKey,String key) {
		if (key == null) {
			return false;
		}
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				// dbKey goes into the SQL text as a column name while key is bound as a parameter;
				// any matching row makes the cursor non-empty.
				Cursor myCursor = db.rawQuery("select * from " + _dbName + " where " + dbKey + "=?", new String[] { key });
				myCursor.moveToFirst();
				if (myCursor.isAfterLast()) {
					return false;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			Log.d(Util.TAG_DB, "contain Exception e:"+e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e2) {
					Log.d(Util.TAG_DB, "contain Exception e2:"+e2);
				}
				db = null;
			}
		}
		return false;
	}
	
	/***
	 * 根据大类id查询数据库,本类定制
	 */
	public List<Map<String, Object>> getNewsListById(String categoryID) {
		if (categoryID == null) {
			return null;
		}
		List<Map<String, Object>> result = null;
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				// The table is fixed to NEWS_LIST here whatever _dbName is; an exception partway
				// through the loop leaves result holding the rows read so far.
				Cursor cursor = db.rawQuery("select * from NEWS_LIST where CATEGORY_ID=?", new String[] { categoryID });
				cursor.moveToFirst();
				result = new ArrayList<Map<String, Object>>();
				while (!cursor.isAfterLast()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("title", cursor.getString(cursor.getColumnIndex("TITLE")));
					map.put("id", cursor.getString(cursor.getColumnIndex("NEWS_ID")));
					map.put("pic", cursor.getString(cursor.getColumnIndex("PIC")));
					map.put("summary", cursor.getString(cursor.getColumnIndex("SUMMARY")));
					result.add(map);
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
		return result;
	}
	
	/**
	 * 删除数据库中应该删除的记录
	 */
	public void deleteByIDs(String dbKey,List<String> idsToDelete) {
		// Each id opens and closes its own connection through deleteByKey; a null list throws here
		// before any delete runs.
		for(String id :idsToDelete){
			deleteByKey(dbKey,id);
		}
	}
	

	/**
	 * 创建事务ID
	 * @return
	 */
public String createTransctionID(){
	// The ID is the millisecond clock followed by a random double in [1000, 10000) as text; for
	// example l=42 and d=1234.5 give "421234.5", so two IDs from the same millisecond differ by
	// their random part.
	long l = System.currentTimeMillis();
	double d = Math.random()*9000d+1000;
	return String.valueOf(l)+String.valueOf(d);
}
	

	/**
	 * 删除key对应的记录，传入事务ID时保留该事务的记录
	 * 
	 */
	public void deleteByKey(String dbKey,String key,String transactionID) {
		if (dbKey == null || key == null) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				if(transactionID==null){//如果只传入两个参数，只删除key字段对应的记录
					db.execSQL("delete from " + _dbName + " where " + dbKey + "=?", new String[] { key });//删除相当于key的所有记录
				}else{
					// In SQL a NULL TRANSACTION_ID never compares unequal, so rows inserted
					// without a transaction ID survive this delete.
					db.execSQL("delete from " + _dbName + " where " + dbKey + "=? and "+TRANSACTION_ID+"!=?", new String[] { key,transactionID });//删除相当于key,而事务id不等于transactionID的记录
				}
			}
		} catch (Exception e) {
			Log.d(Util.TAG_DB, "deleteByKey Exception e:"+e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e2) {
					Log.d(Util.TAG_DB, "deleteByKey Exception e2:"+e2);
				}
				db = null;
			}
		}
	}
	
	/**
	 * 删除key对应的所有记录
	 * @param dbKey
	 * @param key
	 */
	public void deleteByKey(String dbKey,String key) {
		deleteByKey(dbKey,key,null);
	}
	
	/**
	 * 设置helper
	 * @param helper
	 */
	public void setHelper(SQLiteOpenHelper helper) {
		this._helper = helper;
	}


	public void clear() {
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				Log.d(Util.TAG_DB, "_dbName:"+_dbName);
				db.execSQL("delete from " + _dbName);
			}
		} catch (Exception e) {
			Log.d(Util.TAG_DB, "clear Exception e:"+e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e2) {
					Log.d(Util.TAG_DB, "clear Exception e2:"+e2);
				}
				db = null;
			}
		}
	}

	/**
	 * Returns the first matching value of column what from the given table, or an empty string
	 * when an argument is null, no row matches or the query fails.
	 */
	public String getValueByKey(String what,String table, String dbKey, String key) {
		String value = "";
		if(what == null || key == null || dbKey == null){
			return value;
		}
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				Cursor cursor = db.rawQuery("select "+what+" from "+table+" where " + dbKey + "=?", new String[] { key });
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					value = cursor.getString(cursor.getColumnIndex(what));
				}
			}
		} catch (Exception e) {
			Log.d(Util.TAG_DB, "getValueByKey Exception e:"+e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e2) {
					Log.d(Util.TAG_DB, "getValueByKey Exception e2:"+e2);
				}
				db = null;
			}
		}
		return value;
	}
	

	public String updateValueByKey(
			String what,String value,String table,String dbKey,String key) {
		String result = null;
		if(what == null || key == null || dbKey == null){
			return result;
		}
		SQLiteDatabase db = null;
		try {
			db = _helper.getWritableDatabase();
			if (db != null) {
				// result is never assigned, so null comes back on every path; success or failure
				// shows only in the log.
				db.execSQL("update "+table+" set "+what+"=? where " + dbKey + "=?", new Object[] { value,key });
			}
		} catch (Exception e) {
			Log.d(Util.TAG_DB, "updateValueByKey Exception e:"+e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e2) {
					Log.d(Util.TAG_DB, "updateValueByKey Exception e2:"+e2);
				}
				db = null;
			}
		}
		return result;
	}
}
