// Stand-in for the event tracking library com.tracking.events.EventTracker: no network; it records
// the events it is given.
package com.tracking.events;

import java.util.ArrayList;
import java.util.List;

public final class EventTracker {

	public static final List<String> events = new ArrayList<String>();

	/** Records a named event. */
	public static void logEvent(String event) {
		events.add(event);
	}
}
