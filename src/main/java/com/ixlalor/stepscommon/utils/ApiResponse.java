package com.ixlalor.stepscommon.utils;

import com.ixlalor.stepscommon.model.JsonObjectWrapper;

/**
 * Answer of the cloud API. statusCode is the HTTP status, or -1 when no answer came.
 */
public final class ApiResponse {
	public final int statusCode;
	public final String message;
	public final JsonObjectWrapper json;

	public ApiResponse(int statusCode, String message, JsonObjectWrapper json) {
		this.statusCode = statusCode;
		this.message = message;
		this.json = json;
	}
}
