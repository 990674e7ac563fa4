/*
 * Removes a changed key from the owning PrefsStore's cache, so the next cached read loads the new
 * value from SharedPreferences. Keys that are not cached are ignored.
 */
package com.ixlalor.stepscommon.model;

import android.content.SharedPreferences;

final class PrefsChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	final PrefsStore owner;

	PrefsChangeListener(PrefsStore owner) {
		this.owner = owner;
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences prefs, String key) {
		PrefsCache cache = owner.cache;
		if (!cache.cache.containsKey(key))
			return;
		cache.cache.remove(key);
	}
}
