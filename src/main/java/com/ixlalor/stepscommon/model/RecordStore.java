/*
 * Stores JSON records in a preferences file, one entry per record, keyed by the record's "id"
 * field. Single records are read through the cache, and listing reads every entry directly from
 * the file.
 */
package com.ixlalor.stepscommon.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class RecordStore extends PrefsStore {
	
	public RecordStore(Context context, String name) {
		super(context, name);
	}

	public final JsonObjectWrapper findRecord(String id) {
		// A null id returns null without touching the cache; a key with no entry also gives null.
		final String value = id == null ? null : (String) cache.get(id);
		if (value != null)
			return new JsonObjectWrapper(value);
		return null;
	}

	public final List<JsonObjectWrapper> getAllRecords() {
		final List<JsonObjectWrapper> values = new ArrayList<JsonObjectWrapper>();
		for (final Pair<String, String> entry : getAllEntries())
			values.add(new JsonObjectWrapper(entry.second));
		return values;
	}

	public final void saveRecord(JsonObjectWrapper jsonObject) {
		final String idStr = jsonObject.getString("id", "");
		final String jsonString = jsonObject.toString();
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(idStr, jsonString);
		// commit writes synchronously, and the change listener then evicts any cached copy of this
		// id.
		editor.commit();
	}
}
