package com.ixlalor.stepscommon.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of up to 64 values by key that loads a missing value through load and drops the least
 * recently used entry when full.
 */
public abstract class LruLoader {
	static final int MAX_ENTRIES = 64;

	/**
	 * Access-ordered, so iteration starts at the least recently used entry.
	 */
	public final Map<String, Object> cache = new LinkedHashMap<String, Object>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
			return size() > MAX_ENTRIES;
		}
	};

	protected LruLoader() {
	}

	/**
	 * Loads the value of a key that is not cached; a null result is not cached.
	 */
	public abstract Object load(String key);

	/**
	 * The cached value, loaded first when missing.
	 */
	public final synchronized Object get(String key) {
		Object value = cache.get(key);
		if (value == null) {
			value = load(key);
			if (value != null)
				cache.put(key, value);
		}
		return value;
	}

	public final synchronized void clear() {
		cache.clear();
	}
}
