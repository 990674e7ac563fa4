/*
 * Wraps an org.json array so that parse failures and bad indexes give empty values instead of
 * exceptions.
 */
package com.ixlalor.stepscommon.model;

import org.json.JSONArray;

public final class JsonArrayWrapper {
	public JSONArray array;
	
	public JsonArrayWrapper() {
		array = new JSONArray();
	}
	
	public JsonArrayWrapper(String input) {
		try {
		array = new JSONArray(input);
		} catch (Throwable e) {
			array = new JSONArray();
		}
	}
	
	public final JsonObjectWrapper getObject(int index) {
		JsonObjectWrapper wrapper;
		try {
			wrapper = new JsonObjectWrapper(array.getJSONObject(index));
		} catch (Throwable e) {
			// An out-of-range index or a non-object element gives a new empty object.
			wrapper = new JsonObjectWrapper();
		}
		return wrapper;
	}
	
	@Override
	public final String toString() {
		String output = "[]";
		try {
			output = array.toString();
		} catch (Throwable e) {
		}
		return output;
	}
}
