package com.ixlalor.stepscommon.model;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
