/*
 * Writes a throwable's full stack trace, causes included, into a string and logs it at error level
 * with an empty tag.
 */
package com.ixlalor.stepscommon.model;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionLogger {

	public static void logStackTrace(Throwable exception) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		exception.printStackTrace(pw);
		String message = sw.toString();
		Log.e("", message);
	}
}
