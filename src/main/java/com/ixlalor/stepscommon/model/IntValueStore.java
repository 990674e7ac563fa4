package com.ixlalor.stepscommon.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixlalor.stepscommon.providers.IntProvider;

/**
 * Integer values by integer key (an hour stamp for the hourly stores) in one named IntProvider.
 * A missing key reads as 0.
 */
public final class IntValueStore {
	ContentResolver resolver;
	Uri uri;

	public IntValueStore(Context context, String providerName) {
		resolver = context.getContentResolver();
		uri = IntProvider.buildContentUri(context, providerName);
	}

	public final int getValue(int key) {
		return sumRange(key, key);
	}

	/**
	 * Inserts or replaces the value of the key.
	 */
	public final void setValue(int key, int value) {
		ContentValues values = new ContentValues();
		values.put("_id", key);
		values.put("value", value);
		resolver.insert(uri, values);
	}

	/**
	 * Sum of the values whose keys lie from first to last, both included.
	 */
	public final int sumRange(int first, int last) {
		Cursor cursor = resolver.query(uri, new String[] { "value" }, "_id >= ? AND _id <= ?",
				new String[] { String.valueOf(first), String.valueOf(last) }, null);
		int sum = 0;
		if (cursor == null)
			return sum;
		try {
			while (cursor.moveToNext())
				sum += cursor.getInt(0);
		} finally {
			cursor.close();
		}
		return sum;
	}
}
