/*
 * Click handler for the licensing failure dialog: it cancels the dialog, then finishes the
 * StartActivity it reaches through its LicenseFailureRunnable.
 */
package com.ixlalor.stepscommon.main;

import android.content.DialogInterface;

final class LicenseDialogClickListener implements
		DialogInterface.OnClickListener {
	final LicenseFailureRunnable parent;

	LicenseDialogClickListener(LicenseFailureRunnable resultListener) {
		parent = resultListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		parent.listener.activity.finish();
	}
}
