/*
 * Wraps one private SharedPreferences file and reads through a PrefsCache. The constructor
 * registers PrefsChangeListener, so any write to the file evicts that key from the cache.
 * RecordStore reads single records through the cache and writes directly to prefs.
 */
package com.ixlalor.stepscommon.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrefsStore {
	PrefsCache cache;
	/**
	 * Kept as a field because SharedPreferences holds registered listeners only weakly; without
	 * this reference the listener could be collected and eviction would stop.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener changeListener;
	Context context;
	SharedPreferences prefs;

	public PrefsStore(Context context, String prefFileName) {
		this.context = context;
		prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		cache = new PrefsCache(this);
		changeListener = new PrefsChangeListener(this);
		prefs.registerOnSharedPreferenceChangeListener(changeListener);
	}

	public final List<Pair<String, String>> getAllEntries() {
		Map<String, ?> records = prefs.getAll();
		List<Pair<String, String>> pairs = new ArrayList<>();
		Iterator<?> iterator = records.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
			String key = (String) entry.getKey();
			// toString turns non-string values, such as ints or booleans, into text.
			String value = entry.getValue().toString();
			pairs.add(new Pair(key, value));
		}
		return pairs;
	}

	public final void clearAll() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
		cache.clear();
	}

	public final int size() {
		return prefs.getAll().size();
	}
}
