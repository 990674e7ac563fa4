// Stand-in for the analytics library the app calls by its shrunk name com.a.a.a: no network; it
// records the key, the sessions opened and closed, and the events it is given.
package com.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class a {

	public static String apiKey;
	public static int openSessions;
	public static final List<String> events = new ArrayList<String>();

	/** Prepares the library before it is started. */
	public static void a() {
		events.clear();
	}

	/** Starts the library with the app's key. */
	public static void a(Context context, String key) {
		apiKey = key;
	}

	/** Opens a session when a screen comes to the front. */
	public static void a(Context context) {
		openSessions++;
	}

	/** Closes the session when the screen leaves the front. */
	public static void b(Context context) {
		openSessions--;
	}

	/** Records a named event. */
	public static void a(String event) {
		events.add(event);
	}
}
