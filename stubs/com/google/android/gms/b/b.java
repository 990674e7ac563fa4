// Stand-in for the push messaging client the app calls as com.google.android.gms.b.b: one instance
// per app, and the type of a received message read from its intent. No network.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

public final class b {

	static b instance;

	final Context context;

	private b(Context context) {
		this.context = context;
	}

	/** The app's client. */
	public static synchronized b a(Context context) {
		if (instance == null)
			instance = new b(context.getApplicationContext());
		return instance;
	}

	/** Type of the message the intent carries (its "message_type" extra); a plain message is "gcm". */
	public static String a(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : "gcm";
	}
}
