/*
 * Pairs the steps database helper with the database handle that saveSteps last opened through it.
 */
package com.ixlalor.stepscommon.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

final public class DatabaseHolder {

	final StepsDatabaseHelper helper;
	SQLiteDatabase database;

	public DatabaseHolder(Context context) {
		this.helper = new StepsDatabaseHelper(context);
	}

}
