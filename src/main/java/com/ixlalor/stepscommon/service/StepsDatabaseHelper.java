/*
 * Creates the SQLite schema for step logs. The log table gets one row per saved batch of steps,
 * stamped with the insert time and an uploaded flag of 0. The tags table holds name-value pairs
 * linked to a log row through logid.
 */
package com.ixlalor.stepscommon.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class StepsDatabaseHelper extends SQLiteOpenHelper {
	
	StepsDatabaseHelper(Context context) {
		super(context, "stepsDatabase", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS log (time TIMESTAMP DEFAULT CURRENT_TIMESTAMP, steps INTEGER, uploaded INTEGER DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS tags (name VARCHAR, value VARCHAR, logid INTEGER, foreign key(logid) references log(rowid));");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("StepsDatabase", "onUpgrade: Upgrading database from version " + oldVersion + " to " + newVersion);
		// Only log is dropped; tags survives because onCreate creates it with IF NOT EXISTS.
		db.execSQL("DROP TABLE IF EXISTS log");
		onCreate(db);
	}
}
