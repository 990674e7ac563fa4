/*
 * Simulates a step counter without sensor input: a Handler-driven EmulatedTickTask adds steps and
 * switches the activity string, and takeStepCount hands the accumulated steps to the poller. The
 * sensor callbacks do nothing.
 */
package com.ixlalor.quantiscounter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public final class EmulatedStepCounter implements SensorEventListener, StepCounter 
{
	private String activity;
	int tickCount;
	Handler handler;
	Runnable tickRunnable;
	long stepInterval;
	int stepCount;
	boolean running;
	
	public EmulatedStepCounter()
	{
		activity = "idle";
		tickCount = 0;
		handler = new Handler();
		tickRunnable = new EmulatedTickTask (this);
		stepInterval = 350000000L;
		stepCount = 0;
		running = true;
		// The first tick runs after 5000 ms, and EmulatedTickTask reposts itself every second, so
		// this single post starts an endless chain.
		handler.postDelayed(tickRunnable, 5000);
	}
	
	final void setActivity(String activity)
	{
		if(this.activity.equals(activity) == false) 
		{
			this.activity = activity;
		}
	}
	
	@Override
	public final synchronized int takeStepCount() 
	{
		// Synchronized on this object, like the tick task's increment, so no step is lost between
		// reading and zeroing.
		int takenStepCount = stepCount;
		stepCount = 0;
		return takenStepCount;
	}

	/**
	 * Sensitivity is irrelevant in the case of emulation.
	 */
	@Override
	public final void setSensitivity(String sensitivity){}

	@Override
	public final String getActivity() 
	{
		return activity;
	}

	@Override
	public final void resume() 
	{
		running = true;
	}

	@Override
	public final void pause()
	{
		running = false;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/**
	 * Nothing happens because the step count is entirely simulated.
	 */
	@Override
	public final void onSensorChanged(SensorEvent event){}
}
