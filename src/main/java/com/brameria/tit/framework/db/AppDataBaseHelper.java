/*
 * Lazily creates one shared SQLite open helper for the database file model.db at schema version 1;
 * callers obtain it only through the synchronized factory.
 */
package com.brameria.tit.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDataBaseHelper extends SQLiteOpenHelper {

	private final static String DB_NAME = "model.db";
	private static AppDataBaseHelper dbOpenHelper = null;
	/**
	 * Passed to the superclass; raising it makes the helper run onUpgrade on an existing database.
	 */
	private final static int DB_VERSION = 1;

	private AppDataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so concurrent first calls still create a single helper; any Context passed on
	 * later calls is ignored.
	 */
	public synchronized static AppDataBaseHelper getInstance(Context context) {
		if (dbOpenHelper == null) {
			dbOpenHelper = new AppDataBaseHelper(context);
			return dbOpenHelper;
		}
		return dbOpenHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
