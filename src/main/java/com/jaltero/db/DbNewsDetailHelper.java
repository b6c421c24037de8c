/*
 * Creates NEWS_DETAIL on first use and throws the whole cache away on any version change, then
 * builds it empty again.
 */
package com.jaltero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema for the news detail cache NEWS_DETAIL: one article's XML per NEWS_ID.
 */
public class DbNewsDetailHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "NEWS_DETAIL";

	public static final String ID = "_ID";
	public static final String XML = "XML";
	public static final String NEWS_ID = "NEWS_ID";

	/**
	 * NEWS_ID is NOT NULL but not UNIQUE, so the schema itself does not stop a second row for the
	 * same article. Keeping one row per id is up to the code that writes the rows.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ "(" 
			+ ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " 
			+ XML + " TEXT, "
			+ NEWS_ID + " TEXT NOT NULL"
			+ ")";

	public DbNewsDetailHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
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
