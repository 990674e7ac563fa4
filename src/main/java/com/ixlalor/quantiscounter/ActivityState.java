package com.ixlalor.quantiscounter;

/**
 * What the accelerometer readings show the user doing; see AccelerometerStepCounter.getActivity.
 */
enum ActivityState
{
	IDLE, WALKING, RUNNING
}
