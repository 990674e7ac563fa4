package com.ixlalor.quantiscounter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * This class handles screen ON or OFF events.
 */
final class ScreenStateReceiver extends BroadcastReceiver
{
	/**
	 * Registered in StepDetectorService.onCreate and unregistered in onDestroy.
	 */
	final StepDetectorService service;
	
	ScreenStateReceiver(StepDetectorService service)
	{
		super();
		this.service = service;
	}
	
	public final void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) 
		{
			// Read by schedulePolling, which then forces a 5000 ms period.
			service.screenOn = false;
			
			/*
			 * The sensor listener is unregistered and re-registered
			 * after the screenToggleDelayMs timeout.
			 */
			Handler handler = new Handler();
			Runnable screenToggleRunnable = new SensorReregisterTask(service);
			handler.postDelayed(screenToggleRunnable, service.screenToggleDelayMs);
        } 
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) 
        {
			// Lets the next reschedule use a shorter period again.
			service.screenOn = true;
			
			/*
			 * Same as when turning the screen off.
			 */
			Handler handler = new Handler();
			Runnable screenToggleRunnable = new SensorReregisterTask(service);
			handler.postDelayed(screenToggleRunnable, service.screenToggleDelayMs);
        }
	}
}
