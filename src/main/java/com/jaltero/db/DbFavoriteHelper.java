/*
 * Creates MY_FAVORITE when the database is first made. On any version change it drops the table
 * and builds it again, so every saved favorite is lost on upgrade.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema for the favorites table MY_FAVORITE.
 */
public class DbFavoriteHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "MY_FAVORITE";

	public static final String ID = "_ID";
	public static final String TITLE = "TITLE";
	public static final String NEWS_ID = "NEWS_ID";
	public static final String URL = "URL";

	/**
	 * NEWS_ID is NOT NULL, so an insert without it fails. IF NOT EXISTS keeps onCreate harmless
	 * when the table is already there.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ "(" 
			+ ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " 
			+ TITLE + " TEXT, "
			+ NEWS_ID + " TEXT NOT NULL, " 
			+ URL + " TEXT"
			+ ")";

	public DbFavoriteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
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
