/*
 * Posted to the activity's handler after a failed license result. run uses the StepsDialogStyle
 * theme and the text "Licensing check failed", binds the OK string to LicenseDialogClickListener,
 * and shows the object that b() returns.
 */
package com.ixlalor.stepscommon.main;

import android.support.v7.a.n;

import com.ixlalor.stepscommon.StyleRes;
import com.ixlalor.stepscommon.Strings;

final class LicenseFailureRunnable implements Runnable {
	final LicenseResultListener listener;

	LicenseFailureRunnable(LicenseResultListener resultListener) {
		listener = resultListener;
	}

	@Override
	public final void run() {
		n builder = new n(listener.activity, StyleRes.StepsDialogStyle);
		builder.b("Licensing check failed").a(
				listener.activity.getText(Strings.ok),
				new LicenseDialogClickListener(LicenseFailureRunnable.this));
		builder.b().show();
	}
}
