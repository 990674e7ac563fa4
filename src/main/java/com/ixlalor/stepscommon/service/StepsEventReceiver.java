/*
 * Routes the step detector's broadcasts to StepsService: activity changes go to changeActivity and
 * step counts go to addSteps. Both kinds are dropped while detection is disabled.
 */
package com.ixlalor.stepscommon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for step detector events.
 */
final class StepsEventReceiver extends BroadcastReceiver {

	/**
	 * The owning service.
	 */
	final StepsService service;

	StepsEventReceiver(StepsService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{

		// Checked before the action, so detector events that arrive after STOP never reach the
		// stats or the activity state.
		if (!service.detectorEnabled) return;

		String action = intent.getAction();
		
		if (action.equals(service.getPackageName() + ".StepDetectorService.STEPING_ACTIVITY_CHANGED")) {
			String activity = intent.getStringExtra("EXTRA_STEPING_ACTIVITY");
			service.changeActivity(activity);
		}
		else if (action.equals(service.getPackageName() + ".StepDetectorService.STEPS_DETECTED")) {
			// A missing count reads as 0.
			int detectedSteps = intent.getIntExtra("EXTRA_STEP_COUNT", 0);
			service.addSteps(detectedSteps);
		}
	}

}
