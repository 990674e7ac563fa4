/*
 * Receives the license result code from StartActivity's check. It does nothing once the activity
 * is finishing, or when the code is 291. Any other code posts LicenseFailureRunnable on the
 * activity's handler and stops StepsService.
 */
package com.ixlalor.stepscommon.main;

import android.content.Intent;

import com.google.android.a.a.m;
import com.ixlalor.stepscommon.service.StepsService;

final class LicenseResultListener implements
		m {
	final StartActivity activity;

	LicenseResultListener(StartActivity context) {
		activity = context;
	}

	@Override
	public final void a(int resultCode) {
		if (activity.isFinishing())
			return;
		if (resultCode == 291)
			return;

		activity.handler.post(new LicenseFailureRunnable(
				LicenseResultListener.this));
		activity.stopService(new Intent(activity, StepsService.class));
	}
}
