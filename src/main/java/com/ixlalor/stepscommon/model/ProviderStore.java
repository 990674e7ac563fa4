package com.ixlalor.stepscommon.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixlalor.stepscommon.providers.StringProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * String values by text key in one named StringProvider. Records are JSON objects stored under
 * their "id" field.
 */
public final class ProviderStore {
	ContentResolver resolver;
	Uri uri;

	public ProviderStore(Context context, String providerName) {
		resolver = context.getContentResolver();
		uri = StringProvider.buildContentUri(context, providerName);
	}

	/**
	 * The stored value, or the fallback when the key is missing.
	 */
	public final String getValue(String key, String fallback) {
		Cursor cursor = resolver.query(uri, new String[] { "value" }, "_id = ?",
				new String[] { key }, null);
		if (cursor == null)
			return fallback;
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : fallback;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Inserts or replaces the value of the key.
	 */
	public final void setValue(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("_id", key);
		values.put("value", value);
		resolver.insert(uri, values);
	}

	public final void putItem(JsonObjectWrapper item) {
		setValue(item.getString("id", ""), item.toString());
	}

	/**
	 * The record stored under the id, or null.
	 */
	public final JsonObjectWrapper getItem(String id) {
		String value = getValue(id, null);
		return value == null ? null : new JsonObjectWrapper(value);
	}

	public final List<JsonObjectWrapper> getAll() {
		List<JsonObjectWrapper> items = new ArrayList<JsonObjectWrapper>();
		Cursor cursor = resolver.query(uri, new String[] { "value" }, null, null, null);
		if (cursor == null)
			return items;
		try {
			while (cursor.moveToNext())
				items.add(new JsonObjectWrapper(cursor.getString(0)));
		} finally {
			cursor.close();
		}
		return items;
	}

	public final void clear() {
		resolver.delete(uri, null, null);
	}
}
