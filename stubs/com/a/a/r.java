// Stand-in for the older analytics entry the app calls by its shrunk name com.a.a.r: no network; it
// records the events it is given.
package com.a.a;

import java.util.ArrayList;
import java.util.List;

public final class r {

	public static final List<String> events = new ArrayList<String>();

	/** Records a named event. */
	public static void a(String event) {
		events.add(event);
	}
}
