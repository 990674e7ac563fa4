/*
 * Creates and versions the SQLite file behind one IntProvider, a single ints table mapping integer
 * _id keys to integer values.
 */
package com.ixlalor.stepscommon.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class IntDatabaseHelper extends SQLiteOpenHelper {

    final IntProvider provider;

    IntDatabaseHelper(IntProvider provider, Context context, String databaseName) {
        // The file is the provider name plus ".db", e.g. hourlyWalk.db; onUpgrade runs only once
        // this version 1 is raised.
        super(context, databaseName + ".db", null, 1);
        this.provider = provider;
    }

	@Override
	public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ints (" +
        		"_id"   + " INTEGER PRIMARY KEY, " +
        		"value" + " INTEGER);"
        );		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("IntProvider","DatabaseHelper.onUpgrade: From " + oldVersion + " to " + newVersion);
        // Upgrading drops every stored row, then rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS ints");
        onCreate(db);
	}

}
