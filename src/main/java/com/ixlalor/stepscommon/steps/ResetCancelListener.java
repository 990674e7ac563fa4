/*
 * Dialog button handler that only cancels its dialog, whichever button index it receives.
 */
package com.ixlalor.stepscommon.steps;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {
	private final StepsActivity activity;

	ResetCancelListener(StepsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int button) {
		// Cancelling, unlike dismissing, also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
}
