package com.ixlalor.stepscommon.steps;

/**
 * Runs as the award teaser's fade ends and puts the next award in.
 */
final class FadeOutListener implements Runnable {
	private final StepsActivity activity;

	FadeOutListener(StepsActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.updateAwardTeaser();
	}
}
