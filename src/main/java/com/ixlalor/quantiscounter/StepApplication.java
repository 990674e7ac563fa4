/*
 * Holds the process-wide step counter, chosen once from Build properties between the emulated and
 * the accelerometer version. Each private getter creates its instance lazily under the
 * application's lock, so repeated getCounter calls return the same object.
 */
package com.ixlalor.quantiscounter;

import android.app.Application;
import android.os.Build;

public class StepApplication extends Application 
{
	boolean emulator;
	AccelerometerStepCounter stepCounter = null;
	EmulatedStepCounter emulatedCounter = null;
	
	public StepApplication() 
	{
		/*
		 * Detect whether the application runs in an emulator.
		 */
		emulator = (Build.PRODUCT.contains("sdk") || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("golfdish") || Build.HARDWARE.contains("ranchu"));
	}
	
	private synchronized AccelerometerStepCounter getStepCounter() 
	{
		if(stepCounter == null) 
		{
			stepCounter = new AccelerometerStepCounter();
		}
		return stepCounter;
	}
	
	private synchronized EmulatedStepCounter getEmulatedCounter() 
	{
		if(emulatedCounter == null) 
		{
			emulatedCounter = new EmulatedStepCounter();
		}
		return emulatedCounter;
	}
	
	public final StepCounter getCounter() {
		// Because emulator is set only in the constructor, a process builds just one of the two
		// counters.
		return emulator ? getEmulatedCounter() : getStepCounter();
	}
}
