// Stand-in for the licence library's server-managed policy (shrunk name t): built from the context
// and the obfuscator, and handed to the checker i.
package com.google.android.a.a;

import android.content.Context;

public final class t {
	final Context context;
	final a_2 obfuscator;

	public t(Context context, a_2 obfuscator) {
		this.context = context;
		this.obfuscator = obfuscator;
	}
}
