package com.ixlalor.quantiscounter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A step is counted on each turn of the change in squared acceleration from rising to falling, at
 * least minStepInterval after the last one. Times are SensorEvent nanoseconds.
 */
public final class AccelerometerStepCounter implements SensorEventListener, StepCounter
{
	private float lastMagnitude;
	private long lastStepTime;
	private boolean lastSignPositive;
	private float magnitudeSum;
	private int sampleCount;
	private long minStepInterval;
	private long stepInterval;
	private ActivityState activityState;
	private int stepCount;
	private boolean active;
	
	/**
	 * 3 s without a step makes the state IDLE. 250 ms and 333 ms cap counting at 4 and 3 steps per
	 * second.
	 */
	private static final long requiredActiveTime = 3000000000L;
	private static final long fastStepInterval = 250000000L;
	private static final long slowStepInterval = 333333333;
	/**
	 * Compared with the squared magnitude: 300 is about 17.3 m/s², against about 96 (9.81²) at
	 * rest.
	 */
	private static final float runningThreshold = 300f;
	/**
	 * Static, so the threshold is shared by every instance. It applies to |delta| in squared
	 * units.
	 */
	private static float sensitivityThreshold;

	public AccelerometerStepCounter()
	{
		// A large start value makes the first delta negative, so the first reading can never
		// complete a step.
		lastMagnitude = 100000f;
		lastStepTime = 0;
		lastSignPositive = false;
		magnitudeSum = 0;
		sampleCount = 0;
		minStepInterval = slowStepInterval;
		stepInterval = 0;
		activityState = ActivityState.IDLE;
		stepCount = 0;
		active = true;
	}
	
	public final synchronized int takeStepCount()
	{
		int takenStepCount = stepCount;
		stepCount = 0;
		return takenStepCount;
	}
	
	@Override
	public final void setSensitivity(String sensitivity)
	{
		if (sensitivity.equals("lessSensitive"))
		{
			sensitivityThreshold = 55f;
		}
		else if (sensitivity.equals("moreSensitive"))
		{
			sensitivityThreshold = 25f;
		}
		else if (sensitivity.equals("leastSensitive"))
		{
			sensitivityThreshold = 70f;
		}
		else if (sensitivity.equals("mostSensitive"))
		{
			sensitivityThreshold = 10f;
		}
		else
		{
			// Any other name, including "standard", gives 40.
			sensitivityThreshold = 40f;
		}
	}
	
	@Override
	public final String getActivity()
	{
		switch (activityState)
		{
		case RUNNING:
			return "running";
		case WALKING:
			return "walking";
		}
		return "idle";
	}
	
	@Override
	public final void resume()
	{
		active = true;
	}
	
	@Override
	public final void pause()
	{
		active = false;
		// Steps pending when paused are dropped, not returned by the next takeStepCount.
		stepCount = 0;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		if(!active)
		{
			return;
		}
		
		float valx = event.values[0];
		float valy = event.values[1];
		float valz = event.values[2];
		long eventTime = event.timestamp;
		
		// The magnitude is used because acceleration force
		// is a vector with direction and magnitude.
		// The magnitude, however, is what interests us.
		float magnitude = (valx * valx) + (valy * valy) + (valz * valz);
		
		// Equivalent to the derivative of the magnitude,
		// this value has more significance to us than the magnitude itself.
		float delta = magnitude-lastMagnitude;
		
		// Keeps eventTime - lastStepTime from going negative if timestamps jump back.
		if (eventTime < lastStepTime)
		{
			// Make sure time is never in the past.
			lastStepTime = eventTime;
		}
		
		// Computing the running average magnitude.
		magnitudeSum += magnitude;
		sampleCount++;
		if (sampleCount % 20 == 0) // Running average updates every 20 samples.
		{
			// Activity is re-evaluated once per 20 samples, about every 2 s at the 100000 µs rate.
			float runningAvgMagnitude = magnitudeSum / 20f;
			magnitudeSum = 0;
			
			// Determining activity type.
			ActivityState newActivityType;
			boolean isRunning = false;
			
			// Walking if a step was detected recently, idle otherwise.
			if (eventTime - lastStepTime < requiredActiveTime)
			{
				newActivityType = ActivityState.WALKING;
			}
			else
			{
				newActivityType = ActivityState.IDLE;
			}
			
			// Running?
			if (runningAvgMagnitude > runningThreshold)
			{
				isRunning = true;
				
				// If activity just began, reduce the delay between steps
				// so that a running step might be included in this step count.
				if (activityState != ActivityState.RUNNING)
				{
					minStepInterval = fastStepInterval;
				}
			}
			else
			{
				if (activityState == ActivityState.RUNNING)
				{
					minStepInterval = slowStepInterval;
				}
			}
			
			if (newActivityType == ActivityState.WALKING
					&& isRunning)
			{
				// A high average alone is not running; a step within the last 3 s is required too.
				newActivityType = ActivityState.RUNNING;
			}
			
			// Assigning new activity type.
			if (newActivityType != activityState)
			{
				activityState = newActivityType;
			}
		}
		
		// Nothing can be done if delta is inferior to minimum meaningful threshold, so we abort.
		if (Math.abs(delta) < sensitivityThreshold)
		{
			return;
		}		

		// If delta < 0 then last sign will be false, otherwise it's true...
		boolean signPositive = delta > 0;
		
		// lastDelta>0 and delta<0 means we've gone from high to low
		// which corresponds to half a step. A full step is detected.
		if (lastSignPositive && signPositive == false)
		{
			// Measured from the last counted step, so turns rejected as too close do not reset the
			// interval.
			stepInterval = eventTime - lastStepTime;
		
			if (stepInterval > minStepInterval)
			{
				// Under the lock that takeStepCount holds, so a step is not lost to a take on the
				// poll thread.
				synchronized (this)
				{
					stepCount++;
				}
				lastStepTime = eventTime;
			
				// A step detected while idle means walking.
				if (activityState == ActivityState.IDLE)
				{
					activityState = ActivityState.WALKING;
				}
			}
		}
		
		lastSignPositive = signPositive;
		lastMagnitude = magnitude;
	}
}
