/*
 * Caches picture entries in the HOT_PIC table through its own helper at schema version 2,
 * independent of the Db base class. Unlike Db, its methods have no try/catch, so any SQLite
 * exception reaches the caller. cacheToDb ties the pieces together: it tags a new batch with a
 * fresh transaction ID, inserts it, then deletes the category's rows carrying any other ID.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DbHotPic  {
	private DbHotPicHelper helper;
	private List<Map<String, Object>> _list;

	
	public DbHotPic(Context context){
		helper = new DbHotPicHelper(context,"HOT_PIC" , null, 2);
	}
	/*
	 * 向数据库插入一条新闻
	 */
	public void insert(NewsList news) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("insert into HOT_PIC(TITLE,NEWS_ID,COVER,SUMMARY,CATEGORY_ID) values(?,?,?,?,?)", new Object[] { 
				news.getTitle(), news.getNewsID(), news.getPic(), news.getSummary(), news.getCategoryId() 
				});
		db.close();
	}
	
	
	/*
	 * 向数据库插入从网络端请求得到的新闻列表
	 */
	public void insert(List<Map<String, Object>> _list,String categoryID,String transctionID) {
		// Opens and closes a connection per map; NEWS_ID and SUMMARY are not written, and only the
		// title and cover keys of each map are read.
		Iterator<Map<String, Object>> iterator = _list.iterator();
		while(iterator.hasNext()){
			Map<String, Object> map = iterator.next();
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("insert into HOT_PIC(TITLE,COVER,CATEGORY_ID,TRANSACTION_ID) values(?,?,?,?)", new Object[] { 
					map.get("title"),map.get("cover"),categoryID,transctionID
					});
			db.close();
		}
		
	}
	
	/***
	 * 
	 * @param newsList 所要缓存的新闻列表
	 * @param categoryIDPara 所要缓存新闻列表的大类id
	 */
	public void cacheToDb(List<Map<String, Object>> newsList,String categoryIDPara){
		// Insert must come before the delete: the delete keeps only rows carrying this ID, so the
		// previous batch stays readable until the new one is written, and if an insert throws the
		// delete is never reached and the old batch remains.
		String transctionID = createTransctionID();
		insert(newsList,categoryIDPara,transctionID);
		deleteByKey("CATEGORY_ID",categoryIDPara, transctionID);
	}
	
	/**
	 * 创建事务ID
	 * @return
	 */
public String createTransctionID(){
	long l = System.currentTimeMillis();
	double d = Math.random()*9000d+1000;
	return String.valueOf(l)+String.valueOf(d);
}

	
	/***
	 * 判断是否存在相应参数的记录
	 * @return
	 */
	public boolean contain(String uniqueKey, String id) {
		if(id==null){
			return false;
		}
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor myCursor = db.rawQuery("select * from HOT_PIC where "+uniqueKey+"=?", new String[] { id });
			myCursor.moveToFirst();
			boolean flag = false;
			if (myCursor.isAfterLast()) {
				flag = false;
			} else {
				flag = true;;
			}
			db.close();
			
			Log.d("db insert value", "flag=" + flag);
			return flag;
	}
	
	/***
	 * 根据大类id查询数据库
	 * @param categoryID
	 * @return
	 */
	public List<Map<String, Object>> getHotPicById(String categoryID){
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor myCursor = db.rawQuery("select * from HOT_PIC where CATEGORY_ID=?", new String[] { categoryID });
			myCursor.moveToFirst();
			// Returns an empty list, not null, when no row has this category.
			List<Map<String, Object>> targetData = new ArrayList<Map<String, Object>>();
			while (!myCursor.isAfterLast()) {
				Map<String, Object> map = new HashMap<String,Object>();
				map.put("title", myCursor.getString(myCursor.getColumnIndex("TITLE")));
				map.put("cover", myCursor.getString(myCursor.getColumnIndex("COVER")));
				targetData.add(map);
				myCursor.moveToNext();
			}
			db.close();
			return targetData;
	}
	
	/**
	 * 删除key对应且事务ID不同的记录
	 * @param key
	 * @param keyValue
	 * @param transactionID
	 */
	public void deleteByKey(String key,String keyValue,String transactionID){
		SQLiteDatabase d = helper.getWritableDatabase();
		// Rows added by the single-item insert have no TRANSACTION_ID, and NULL != ? is not true
		// in SQL, so this delete leaves them in place.
		d.execSQL("delete from HOT_PIC where "+key+"=? and TRANSACTION_ID!=?", new String[] {keyValue,transactionID});
		d.close();
	}
	
	/**
	 * 清空数据库表的所有数据
	 */
	public void clear(){
		SQLiteDatabase d = helper.getWritableDatabase();
		d.execSQL("delete from HOT_PIC");
		d.close();
	}	
}
