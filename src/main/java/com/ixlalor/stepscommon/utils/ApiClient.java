/*
 * Performs one blocking HTTP request per call and wraps the status, the status message and the
 * JSON body into an ApiResponse. URLs that start with the built-in cloud base are moved onto the
 * base read from preferences at construction. Failures come back as a response with status -1
 * rather than as an exception.
 */
package com.ixlalor.stepscommon.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixlalor.stepscommon.model.IOUtils;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests to the cloud API and waits for the answer, so it must run off the UI thread. The
 * requests name https://cloud.example; the default shared preference "apiBaseUrl" puts another
 * server in its place.
 */
public final class ApiClient {
	static final String CLOUD = "https://cloud.example";
	final String baseUrl;

	public ApiClient(Context context) {
		baseUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("apiBaseUrl", CLOUD);
	}

	public final ApiResponse execute(ApiRequest request) {
		// The cloud base followed by a path is sent to baseUrl followed by the same path; every
		// other URL passes unchanged.
		String url = request.url.startsWith(CLOUD) ? baseUrl + request.url.substring(CLOUD.length()) : request.url;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (request.payload != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.getOutputStream();
				out.write(request.payload.toString().getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// For statuses of 400 and above the body comes from the error stream, which can be
			// null; the body is then read as empty.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in == null ? "" : IOUtils.readAll(in);
			String message = connection.getResponseMessage();
			connection.disconnect();
			return new ApiResponse(status, message, new JsonObjectWrapper(body));
		} catch (Throwable e) {
			Logger.logError("ApiClient", "execute: " + url + ": " + e);
			return new ApiResponse(-1, String.valueOf(e.getLocalizedMessage()), new JsonObjectWrapper());
		}
	}
}
