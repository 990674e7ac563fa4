/*
 * Opens the steps activity's more-charts screen for any view this listener is set on.
 */
package com.ixlalor.stepscommon.steps;

import android.view.View;

final class MoreChartsClickListener implements View.OnClickListener {
	private final StepsActivity activity;

	MoreChartsClickListener(StepsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View source) {
		activity.openMoreCharts();
	}
}
