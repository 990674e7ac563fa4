package com.ixlalor.quantiscounter;

/**
 * Implementations are also registered as a SensorEventListener; the service casts to it.
 */
public interface StepCounter 
{
	/**
	 * @return the number of steps since the function was last called.
	 */
	public abstract int takeStepCount();
	
	/**
	 * Sets the accelerometer step detector sensitivity threshold.
	 * @param sensitivity the name of the threshold.
	 */
	public abstract void setSensitivity(String sensitivity);
	
	/**
	 * One of "idle", "walking" or "running".
	 */
	public abstract String getActivity();
	
	public abstract void resume();
	public abstract void pause();
}
