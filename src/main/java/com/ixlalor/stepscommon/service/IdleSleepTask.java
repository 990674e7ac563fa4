/*
 * Timer task that StepsService schedules ten seconds into an idle stretch. While keepAwakeCount is
 * nonzero it restarts the countdown. Otherwise it tells the step detector to sleep, sets a wake-up
 * alarm and stops the service.
 */
package com.ixlalor.stepscommon.service;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ixlalor.quantiscounter.StepDetectorService;

import java.util.TimerTask;

final class IdleSleepTask extends TimerTask {

	final StepsService service;

	IdleSleepTask(StepsService service)
	{
		super();
		this.service = service;
	}

	@Override
	public final void run()
	{
		// Cancelling first clears timerScheduled, so scheduleSleep starts a fresh ten-second
		// countdown.
		if (service.keepAwakeCount != 0) {
			service.cancelSleepTimer();
			service.scheduleSleep();
		} else {
			if (service.idleTimer != null) {
				service.idleTimer.cancel();
				service.idleTimer = null;
			}
			
			Intent sensorIntent = new Intent(service, StepDetectorService.class);
			sensorIntent.setAction(service.getPackageName() + ".StepDetectorService.GO_TO_SLEEP");
			service.startService(sensorIntent);
			
			// Wake-up delay in ms: 2 hours when detection is disabled. It is 3 s if the screenOn
			// flag is set (addSteps sets it) or the power manager reports the screen on, and 7 s
			// otherwise.
			long delay = 0;
			if (!service.detectorEnabled) {
				delay = 7200000L;
			} else {
				if (service.screenOn) {
					delay = 3000L;
				} else {
					PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
					if (pm.isScreenOn()) {
						delay = 3000L;
					} else {
						delay = 7000L;
					}
				}
			}			
			RtcAlarm.setAlarm(service, delay, 0, ".stepscommon.StepsService.WAKE_UP");
			
			service.stopSelf();
		}	
		
	}
}
