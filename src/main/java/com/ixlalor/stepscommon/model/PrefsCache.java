/*
 * Cache loader for a PrefsStore: load returns the key's stored string, or null when the key is
 * absent.
 */
package com.ixlalor.stepscommon.model;

final class PrefsCache extends LruLoader {

	final PrefsStore owner;

	PrefsCache(PrefsStore owner) {
		this.owner = owner;
	}

	@Override
	public final Object load(String key) {
		return owner.prefs.getString(key, null);
	}
}
