/*
 * Unregisters and re-registers the service's counter on the accelerometer with the current sensor
 * delay, but only while detection is enabled and the listener is not marked unregistered.
 */
package com.ixlalor.quantiscounter;

import android.hardware.SensorEventListener;

/**
 * Re-registers the sensor listener after a screen state change.
 */
final class SensorReregisterTask implements Runnable
{
	final StepDetectorService service;
	
	SensorReregisterTask(StepDetectorService service)
	{
		this.service = service;
	}
	
	public final void run()
	{
		if(service.enabled == true && service.listenerUnregistered == false) 
		{
			service.sensorManager.unregisterListener((SensorEventListener) service.counter);
			service.sensorManager.registerListener((SensorEventListener) service.counter, service.stepSensor, service.sensorDelay);
		}
	}
}
