package com.ixlalor.stepscommon.steps;

import java.util.TimerTask;

/**
 * Timer task of the old steps screen: refreshes the latest cheer and fades the award teaser over to
 * the next award, on the UI thread.
 */
final class UpdateTask extends TimerTask {
	private final StepsActivity activity;

	UpdateTask(StepsActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.runOnUiThread(() -> {
			activity.updateCheers();
			activity.fadeOutAwardTeaser();
		});
	}
}
