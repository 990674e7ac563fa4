package com.ixlalor.quantiscounter;

import android.content.Intent;
import android.hardware.SensorEventListener;

import java.util.TimerTask;

/**
 * A fixed rate timer task that transmits the step count on a regular basis.
 */
final class StepPollTask extends TimerTask 
{
	/**
	 * Runs on the Timer thread, not the main thread.
	 */
	final StepDetectorService service;
	
	StepPollTask(StepDetectorService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public final void run() 
	{
		if(service.enabled == false) 
		{
			return;
		}
		
		int steps = service.counter.takeStepCount();
		
		/*
		 * Broadcasts are sent when steps were taken, and on every
		 * 20th poll regardless.
		 */
		service.pollCount++;
		// At 700 ms a zero-step broadcast goes out about every 14 s; at 5000 ms, every 100 s.
		if((service.pollCount % 20 == 0)||steps > 0)
		{
			Intent intent = new Intent(service.getPackageName() + ".StepDetectorService.STEPS_DETECTED");
			
			/*
			 * Pack and send the step count
			 */
			intent.putExtra("EXTRA_STEP_COUNT", steps);
			service.sendBroadcast(intent);
		}
		
		/*
		 * Poll the activity (idle, walking or running).
		 */
		String newActivity = service.counter.getActivity();
		if(newActivity.equals(service.lastActivity) == false) 
		{
			service.lastActivity = newActivity;
			
			Intent intent = new Intent(service.getPackageName() + ".StepDetectorService.STEPING_ACTIVITY_CHANGED");
		
			/*
			 * Pack and send the activity.
			 */
			intent.putExtra("EXTRA_STEPING_ACTIVITY", service.lastActivity);
			service.sendBroadcast(intent);
			
			/*
			 *Determine cycle time.
			 */
			int newDelay = service.idleSensorDelay;
			long pollPeriod = 1400;

			if (newActivity.equals ("running"))
			{
				pollPeriod = 700;
				newDelay = service.runningSensorDelay;
			}
			else if (newActivity.equals ("walking"))
			{
				pollPeriod = 700;
				newDelay = service.walkingSensorDelay;
			}
			
			// The period is only rescheduled when the sensor delay changes, so going from walking
			// to running keeps the current timer.
			if (service.listenerUnregistered == false && newDelay != service.sensorDelay)
			{
				service.sensorDelay = newDelay;
				// Re-registering is what applies the new sampling rate.
				service.sensorManager.unregisterListener((SensorEventListener) service.counter);
				service.sensorManager.registerListener((SensorEventListener) service.counter, service.stepSensor, service.sensorDelay);
				
				/* 
				 * Set the polling interval depending on the current activity.
				 */
				service.schedulePolling (true, pollPeriod);
			}
		}
	}
}
