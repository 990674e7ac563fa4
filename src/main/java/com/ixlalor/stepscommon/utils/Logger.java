/*
 * Thin static wrappers over android.util.Log at the debug, info, warning and error levels; error
 * and logError both log at error level and behave the same.
 */
package com.ixlalor.stepscommon.utils;

import android.util.Log;

/**
 * Log calls of the old screens, handed on to android.util.Log.
 */
public final class Logger {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}
}
