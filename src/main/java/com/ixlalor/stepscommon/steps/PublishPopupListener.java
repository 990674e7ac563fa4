package com.ixlalor.stepscommon.steps;

import android.content.DialogInterface;

/**
 * Each item of the publish popup shares today's chart.
 */
final class PublishPopupListener implements DialogInterface.OnClickListener {
	private final StepsActivity activity;

	PublishPopupListener(StepsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int item) {
		activity.shareChart();
	}
}
