/*
 * Wraps an org.json object so that getters return the caller's fallback instead of throwing and
 * setters swallow errors. It also has helpers for lists and nested objects. Records across the app
 * are read and written through it by key.
 */
package com.ixlalor.stepscommon.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonObjectWrapper {
	public JSONObject json;

	public JsonObjectWrapper() {
		json = new JSONObject();
	}

	public JsonObjectWrapper(JsonObjectWrapper other) {
		// Shares the other wrapper's JSON object, so changes made through either wrapper are seen
		// by both.
		json = other.json;
	}

	public JsonObjectWrapper(Object object) {
		// Any argument other than a JSONObject throws ClassCastException, and null gives a wrapper
		// whose json is null.
		json = (JSONObject) object;
	}

	public JsonObjectWrapper(String input) {
		try {
			json = new JSONObject(input);
		} catch (Throwable e) {
			json = new JSONObject();
		}
	}

	public final int getInt(String name, int fallback) {
		int value = fallback;
		try {
			// org.json's getInt also converts numeric strings, so "12" reads as 12. A missing key
			// or a non-number keeps the fallback.
			value = json.getInt(name);
		} catch (Throwable e) {
		}
		return value;
	}

	public final String getLocalizedString(String name) {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// Tries the most specific key first. For name "title" in locale fr_CA it reads
		// title_fr_CA, then title_fr, then title, and stops at the first non-empty value.
		String value = getString(name + "_" + language + "_" + country, "");
		if (value.equals(""))
			value = getString(name + "_" + language, "");
		if (value.equals(""))
			value = getString(name, "");
		
		return value;
	}

	public final String getString(String name, String fallback) {
		String value = fallback;
		try {
			// getString turns non-string values into text, so a stored number 5 reads as "5".
			value = json.getString(name);
		} catch (Throwable e) {
		}
		return value;
	}

	public final void putInt(String name, int value) {
		try {
			json.put(name, value);
		} catch (Throwable e) {
		}
	}

	public final void putString(String name, String value) {
		try {
			json.put(name, value);
		} catch (Throwable e) {
		}
	}

	/**
	 * Puts the list as a JSON array; wrapped objects go in as their JSON objects.
	 */
	public final void put(String name, List<?> values) {
		JSONArray array = new JSONArray();
		for (Object value : values)
			array.put(value instanceof JsonObjectWrapper ? ((JsonObjectWrapper) value).json : value);
		try {
			json.put(name, array);
		} catch (Throwable e) {
		}
	}

	/**
	 * The object under the name, or an empty one.
	 */
	public final JsonObjectWrapper getJsonData(String name) {
		JSONObject value = json.optJSONObject(name);
		return value == null ? new JsonObjectWrapper() : new JsonObjectWrapper(value);
	}

	/**
	 * The objects of the array under the name; empty when there is none.
	 */
	public final List<JsonObjectWrapper> getList(String name) {
		// Starts from an empty array, so a missing or non-array entry returns an empty list rather
		// than null.
		JsonArrayWrapper array = new JsonArrayWrapper();
		if (json.optJSONArray(name) != null)
			array.array = json.optJSONArray(name);
		List<JsonObjectWrapper> list = new ArrayList<JsonObjectWrapper>();
		for (int i = 0; i < array.array.length(); i++)
			list.add(array.getObject(i));
		return list;
	}
	


	public final boolean getBoolean(String name) {
		boolean value = false;
		try {
			// Returns false when the key is missing or holds no boolean; org.json also accepts the
			// strings "true" and "false".
			value = json.getBoolean(name);
		} catch (Throwable e) {
		}
		return value;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (getClass() != object.getClass())
			return false;
		JsonObjectWrapper other = (JsonObjectWrapper) object;
		// Wrappers are equal when both hold null or when the JSON objects compare equal.
		// JSONObject keeps Object's identity equals, so two separate objects with the same content
		// are unequal.
		if (json == null) {
			if (other.json != null)
				return false;
		} else if (json != null && other.json != null) {
			return json.equals(other.json);
		} else {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		int prime = 31;
		int result = 1;
		int hash = json == null ? 0 : json.hashCode();
		// Yields 31 plus the JSON object's identity hash, or 31 when json is null, which matches
		// equals.
		result = prime + hash;
		return result;
	}
	
	@Override
	public final String toString() {
		return json.toString();
	}
}
