// Stand-in for the licence library's checker (shrunk name i). There is no licence server here, so
// every check is refused: the answer is never 291, the code the app takes as allowed.
package com.google.android.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class i {
	/** The answer to every check: not licensed. */
	static final int REFUSED = 561;

	final Context context;
	final t policy;
	final String publicKey;

	public i(Context context, t policy, String publicKey) {
		this.context = context;
		this.policy = policy;
		this.publicKey = publicKey;
	}

	/** Checks the licence. The answer comes later on the main thread, as a server's would. */
	public void a(final m callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(REFUSED);
			}
		});
	}
}
