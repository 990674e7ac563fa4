package com.ixlalor.quantiscounter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.Timer;

/**
 * Background service that feeds accelerometer readings to the shared counter and polls it on a
 * Timer. It is never bound, since onBind returns null.
 */
public class StepDetectorService extends Service 
{
	SensorManager sensorManager;
	Sensor stepSensor;
	StepCounter counter;
	boolean enabled;
	boolean listenerUnregistered;

	int pollCount;
	String lastActivity;
	Timer pollTimer = null;
	long pollPeriod = 0;
	boolean screenOn = true;

	/*
	 * Sensor delays per activity; the walking and running values are sampling periods in microseconds.
	 */
	final int idleSensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
	/**
	 * Values above the SENSOR_DELAY_* constants are taken as microseconds, so 100000 µs is about
	 * 10 samples per second. Walking and running share this value, so switching between them never
	 * re-registers the listener.
	 */
	final int walkingSensorDelay = 100000;
	final int runningSensorDelay = 100000;

	int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
	ScreenStateReceiver screenReceiver = null;
	final int screenToggleDelayMs = 150;
	
	public StepDetectorService() 
	{
		pollCount = 0;
		lastActivity = "idle";
		enabled = false;
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		counter = ((StepApplication)getApplicationContext()).getCounter();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		
		/*
		* Set the sensitivity to the last saved configuration.
		 */
		counter.setSensitivity(sp.getString("prefSensitivity", "standard"));
		
	
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		/*
		 * Register the step counter as accelerometer listener.
		 * Each registered listener receives the readings in onSensorChanged.
		 */
		sensorManager.registerListener((SensorEventListener) counter, stepSensor, sensorDelay);
		
		/* 
		 * Whether the phone screen is turned on or off.
		 */
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		screenOn = powerManager.isScreenOn();
		
		// This is started before the saved state is read. stopDetection cancels it again when
		// detection was left disabled.
		schedulePolling (true, 700);
		
		/*
		 * Important: enabled is retrieved from the last saved configuration of
		 * this service, otherwise it would always start back as false by default.
		 */
		SharedPreferences detectorPreferences = getSharedPreferences("stepDetector", Context.MODE_PRIVATE);
		// Defaults to true, so a first install starts counting.
		enabled = detectorPreferences.getBoolean("isEnabled", true);
		if(enabled) 
		{
			startDetection();
		}
		else {
			stopDetection();
		}
		
		/*
		 * Register ourself to listen for screen ON or OFF events.
		 */
		screenReceiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
       	this.registerReceiver(screenReceiver, filter);
	}
	
	@Override
	public void onDestroy() 
	{	
		// Cancelling the timer first keeps StepPollTask from using the listener and counter after
		// teardown.
		setPolling(false);
		
		if(listenerUnregistered == false) {
			sensorManager.unregisterListener((SensorEventListener) counter);		
		}
		this.unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		String action = null;
    	if(intent != null)
    		action = intent.getAction();
		
		int returnValue = Service.START_STICKY;
		String pkg = getPackageName();
		
		// Null intents, such as a sticky restart, fall through to super.onStartCommand.
		if(action != null && action.equals(pkg + ".StepDetectorService.STOP")) 
		{
			stopDetection();
			returnValue = Service.START_NOT_STICKY;
		} 
		else if(action != null && action.equals(pkg + ".StepDetectorService.START"))
		{
			startDetection();
		}
		else if(action != null && action.equals(pkg + ".StepDetectorService.WAKE_UP"))
		{
			/*
			 * Only keep the service running.
			 */
			returnValue = Service.START_STICKY;
		}
		else if(action != null && action.equals(pkg + ".StepDetectorService.GO_TO_SLEEP"))
		{
			/*
			 * Stop the service.
			 */
			stopSelf();
			// NOT_STICKY keeps the system from recreating a service that asked to stop.
			returnValue = Service.START_NOT_STICKY;
		}
		else {
			/*
			 * Unrecognized message, simply call super.
			 */
			returnValue = super.onStartCommand(intent, flags, startId);
		}
		return returnValue;
	}

	private void startDetection()
	{
		enabled = true;
		
		/*
		 * Resume counting.
		 */
  		counter.resume();
				
		SharedPreferences sp = getSharedPreferences("stepDetector", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isEnabled", true);
		editor.commit();
		
		/*
		 * Polling starts with a short cycle.
		 */
		setPolling(true);
	}
	
	/**
	 * Synchronized because it is called from both the main thread and the Timer thread of
	 * StepPollTask. With the screen off every period becomes 5000 ms. screenOn is read only here,
	 * so a screen toggle alone does not change the current period.
	 */
	final synchronized void schedulePolling (boolean enablePoll, long pollTime)
	{
		if(!screenOn) {
			pollTime = 5000;
		}
		// An existing timer with the same period is kept, so repeated calls do not restart the 200
		// ms first-run delay.
		if(pollTimer != null && enablePoll == true && pollPeriod == pollTime) {
			return;
		}
		if(pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		pollPeriod = pollTime;
		
		if(enablePoll == true)
		{
			pollTimer = new Timer();
			// Fixed rate: the first poll comes after 200 ms, then every pollTime ms. A new Timer
			// and task are needed because a cancelled Timer cannot be reused.
			pollTimer.scheduleAtFixedRate(new StepPollTask(this), 200, pollTime);
		}
	}
	
	private void setPolling(boolean enable)
	{
		/*
		 * Polling period shall be determined by the StepPollTask depending
		 * on the current user activity.
		 */
		schedulePolling (enable, 700);
	}
	
	private void stopDetection()
	{
		enabled = false;
	
  		counter.pause();
				
		SharedPreferences sp = getSharedPreferences("stepDetector", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isEnabled", false);
		editor.commit();
		
		setPolling(false);
	}
}
