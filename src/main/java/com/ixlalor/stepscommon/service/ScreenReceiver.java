package com.ixlalor.stepscommon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlalor.quantiscounter.StepDetectorService;

/**
 * Receiver for ON-OFF screen intents. Wakes the step detector when the screen turns on.
 */
final class ScreenReceiver extends BroadcastReceiver {

	/**
	 * The owning service.
	 */
	final StepsService service;

	ScreenReceiver(StepsService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	        Intent sensorIntent = new Intent(service, StepDetectorService.class);
	        sensorIntent.setAction(service.getPackageName() + ".StepDetectorService.WAKE_UP");
	        service.startService(sensorIntent);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // nothing to do when the screen turns off
        }
	}
}
