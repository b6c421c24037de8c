/*
 * Builds the HOT_PIC table on first creation, using the same drop-and-recreate upgrade pattern as
 * the other helpers. The column name constants are meant for callers building queries and content
 * values.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema for the hot picture cache HOT_PIC.
 */
public class DbHotPicHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "HOT_PIC";

	public static final String ID = "_ID";
	public static final String TITLE = "TITLE";
	public static final String NEWS_ID = "NEWS_ID";
	public static final String COVER = "COVER";
	public static final String SUMMARY = "SUMMARY";
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String TRANSACTION_ID = "TRANSACTION_ID";

	/**
	 * Every column except _ID is nullable text, including NEWS_ID and CATEGORY_ID. _ID comes from
	 * AUTOINCREMENT, so SQLite never reuses an id even after rows are deleted.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ "(" 
			+ ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " 
			+ TITLE + " TEXT, "
			+ NEWS_ID + " TEXT, " 
			+ COVER + " TEXT, " 
			+ SUMMARY + " TEXT, " 
			+ CATEGORY_ID + " TEXT, " 
			+ TRANSACTION_ID + " TEXT"
			+ ")";

	public DbHotPicHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// Both version numbers are ignored, so any upgrade discards every cached row and starts
		// from an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

}
