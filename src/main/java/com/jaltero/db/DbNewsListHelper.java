/*
 * Defines the schema of a cached news-list table and has SQLiteOpenHelper create it.
 * SQLiteOpenHelper calls onCreate the first time the database is opened, and calls onUpgrade when
 * the version given to the constructor is above the stored one. Upgrading drops the table and
 * rebuilds it, so all cached rows are lost.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbNewsListHelper extends SQLiteOpenHelper {

	public static final int VERSION = 1; // 数据库版本
	
	public static final String TABLE_NAME = "NEWS_LIST";
	
	public static final String ID = "_ID";
	public static final String NEWS_ID = "NEWS_ID";
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String TITLE = "TITLE";
	public static final String PIC = "PIC";
	public static final String SUMMARY = "SUMMARY";
	public static final String PAGE = "PAGE";
	public static final String LIVE_FLAG = "LIVE_FLAG";
	public static final String COMMENT_NUM = "COMMENT_NUM";
	public static final String TRANSACTION_ID = "TRANSACTION_ID";

	/**
	 * IF NOT EXISTS lets onCreate run again from onUpgrade without failing. NEWS_ID, CATEGORY_ID
	 * and COMMENT_NUM are NOT NULL, so SQLite rejects any insert that leaves one of them out.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ "(" 
			+ ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " 
			+ TITLE + " TEXT, "
			+ NEWS_ID + " TEXT NOT NULL, " 
			+ CATEGORY_ID + " TEXT NOT NULL, "
			+ PIC + " TEXT, " 
			+ SUMMARY + " TEXT, " 
			+ PAGE + " TEXT, " 
			+ LIVE_FLAG + " TEXT, " 
			+ COMMENT_NUM + " TEXT NOT NULL, " 
			+ TRANSACTION_ID + " TEXT"
			+ ")";

	public DbNewsListHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

}
