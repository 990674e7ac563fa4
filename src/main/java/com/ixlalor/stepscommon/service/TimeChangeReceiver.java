package com.ixlalor.stepscommon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlalor.quantiscounter.StepDetectorService;

/**
 * Broadcast listener for date and time change.
 * Handle steps and stats accordingly.
 */
final class TimeChangeReceiver extends BroadcastReceiver {

	/**
	 * The owning service.
	 */
	final StepsService service;

	TimeChangeReceiver(StepsService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{

		service.flushPendingSteps();

		if (service.idleTimer != null) {
			service.idleTimer.cancel();
			service.idleTimer = null;
		}
		
		Intent sensorIntent = new Intent(service, StepDetectorService.class);
		sensorIntent.setAction(service.getPackageName() + ".StepDetectorService.GO_TO_SLEEP");
		service.startService(sensorIntent);

		/* launch an alarm to restart everything back in about a second */
		RtcAlarm.setAlarm(service, 1000L, 0, ".stepscommon.StepsService.WAKE_UP");
		service.stopSelf();
	}

}
