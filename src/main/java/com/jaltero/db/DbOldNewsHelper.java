/*
 * Describes a table of news entries keyed by NEWS_ID, where each row also carries a page and the
 * TRANSACTION_ID of the batch that wrote it. SQLiteOpenHelper creates the table on first open.
 * When the version rises, onUpgrade drops the table and recreates it empty, discarding every
 * stored row.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOldNewsHelper extends SQLiteOpenHelper{

	public static final int VERSION = 1; // 数据库版本
	
	public static final String ID = "_ID";
	public static final String NEWS_ID = "NEWS_ID";

	public static final String TABLE_NAME = "OLD_NEWS_LIST";
	public static final String TRANSACTION_ID = "TRANSACTION_ID";
	
	public static final String TITLE = "TITLE";
	public static final String DESCRIP = "DESCRIP";
	public static final String LATEST_RELEASE_TIME = "LATEST_RELEASE_TIME";
	public static final String CONTENT_ID = "CONTENT_ID";
	public static final String PAGE = "PAGE";

	/**
	 * SQLite fills _ID itself, and NEWS_ID is the only other required column, so a row may leave
	 * every remaining field null.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ "(" 
			+ ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " 
			+ NEWS_ID + " TEXT NOT NULL, "
			+ TITLE + " TEXT, " 
			+ DESCRIP + " TEXT, " 
			+ LATEST_RELEASE_TIME + " TEXT, " 
			+ CONTENT_ID + " TEXT, " 
			+ PAGE + " TEXT, "
			+ TRANSACTION_ID + " TEXT"
			+ ")";
	public DbOldNewsHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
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
