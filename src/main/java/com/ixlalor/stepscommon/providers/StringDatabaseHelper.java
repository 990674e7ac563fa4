/*
 * Creates and versions the SQLite file behind one StringProvider, a single strings table mapping
 * text _id keys to text values.
 */
package com.ixlalor.stepscommon.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class StringDatabaseHelper extends SQLiteOpenHelper {

    final StringProvider provider;

    StringDatabaseHelper(StringProvider provider, Context context, String databaseName) {
        // The file is the provider name plus ".db", e.g. users.db; onUpgrade runs only once this
        // version 1 is raised.
        super(context, databaseName + ".db", null, 1);
        this.provider = provider;
    }

	@Override
	public final void onCreate(SQLiteDatabase db) {
        // The _id primary key lets the provider's replace-based insert overwrite the row holding
        // the same key.
        db.execSQL("CREATE TABLE strings (" +
        		"_id" + " TEXT PRIMARY KEY, " +
        		"value" + " TEXT);"
        );		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("StringProvider","DatabaseHelper.onUpgrade: From " + oldVersion + " to " + newVersion);
        // Upgrading drops every stored row, then rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS strings");
        onCreate(db);
	}

}
