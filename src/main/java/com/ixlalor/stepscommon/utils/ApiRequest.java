package com.ixlalor.stepscommon.utils;

import com.ixlalor.stepscommon.model.JsonObjectWrapper;

/**
 * A call of the cloud API: a request without payload is a GET, one with payload a POST of its JSON.
 */
public final class ApiRequest {
	public final String url;
	public final JsonObjectWrapper payload;

	public ApiRequest(String url, JsonObjectWrapper payload) {
		this.url = url;
		this.payload = payload;
	}
}
