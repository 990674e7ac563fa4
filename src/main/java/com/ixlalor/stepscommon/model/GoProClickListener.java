package com.ixlalor.stepscommon.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Go Pro dialog button: opens the pro edition's page in the app store.
 */
public final class GoProClickListener implements DialogInterface.OnClickListener {
	final Context context;

	public GoProClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.ixlalor.stepspro.main"));
		context.startActivity(intent);
	}
}
