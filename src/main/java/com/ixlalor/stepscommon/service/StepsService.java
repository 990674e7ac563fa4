/*
 * Background service that turns step detector events into stored counts, award progress and
 * broadcasts. StepsEventReceiver feeds addSteps and changeActivity, and steps are buffered until
 * 15 before entering the shared stats. Pending steps are written as one log row with activity and
 * span tags when a non-idle activity ends, the trip is reset, the time changes or the service is
 * destroyed. Between events an idle timer runs IdleSleepTask, which sends the detector to sleep
 * and stops the service; RtcAlarm broadcasts start it again.
 */
package com.ixlalor.stepscommon.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.ixlalor.quantiscounter.StepDetectorService;
import com.ixlalor.stepscommon.achievements.AchievementTracker;
import com.ixlalor.stepscommon.achievements.AwardModel;
import com.ixlalor.stepscommon.model.DeviceUtils;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class StepsService extends Service {
	
	/** CPU wake lock. */
	public static PowerManager.WakeLock wakeLock = null;
	
	/** Counter statistics. */
	public static StepStats stats = null;
	
	/** Awards statistics. */
	public static AwardModel trophies = null;
	
	/**
	 * Measured steps which are a subject to be saved but not currently saved to the database.
	 */
	int pendingSteps = 0;
	
	/** Countdown timer for putting everything off. */
	Timer idleTimer = null;
	
	/**
	 * Holds the helper; saveSteps opens the writable database for each save and closes it
	 * afterwards.
	 */
	DatabaseHolder database;
	
	/** Trophies database. */
	AchievementTracker achievements = null;
	
	/** Current activity. */
	String activity = "idle";
	
	/**
	 * Timestamp in seconds of the previous score saving.
	 */
	long lastLogTime;
	
	/**
	 * A map for storing string tags for the next score to be saved.
	 */
	Map<String, String> logTags = new ConcurrentHashMap<String, String>();
	
	/** Alarm receiver instance. */
	RtcAlarm alarm = new RtcAlarm();
	
	/** Step buffer. */
	int bufferedSteps = 0;
	
	/** Indicates whether stepsDetector is enabled */
	boolean detectorEnabled = true;
	
    /**
     * Set by addSteps once steps are recorded and reset in onCreate; while set, IdleSleepTask
     * picks the 3 s wake-up delay without asking the power manager.
     */
    Boolean screenOn = false;
    
    /**
     * True between ACTIVITY_RESUMED and ACTIVITY_PAUSED; with detection enabled it stops
     * scheduleSleep from starting the idle countdown.
     */
    boolean activityResumed = false;
    
    /**
     * True while an idle timer is pending, so repeated scheduleSleep calls do not restart the
     * countdown.
     */
    boolean timerScheduled = false;
    
    /**
     * While nonzero, IdleSleepTask restarts the countdown instead of stopping the service.
     */
    int keepAwakeCount = 0;

	/** Dynamic broadcast receiver for steps events. */
	BroadcastReceiver stepDetectorReceiver;

	ScreenReceiver screenReceiver = null;
	
	/** BroadcastReceiver for time change (including a timezone change). */
	BroadcastReceiver timeChangeReceiver;
	
	/** Device identifier. */
	String profileId;
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		profileId = DeviceUtils.getDeviceId(StepsService.this);

	    achievements = new AchievementTracker(this);
	    // The static stats and trophies are replaced on every create, so other readers see this
	    // instance's objects.
	    stats = new StepStats(this);
	    trophies = new AwardModel(this);
	    
	    database = new DatabaseHolder(this);
	    
		/* dynamic steps counter events listener */
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".StepDetectorService.STEPS_DETECTED");
        filter.addAction(getPackageName() + ".StepDetectorService.STEPING_ACTIVITY_CHANGED");
		stepDetectorReceiver = new StepsEventReceiver(this);
		// From Android 13 the step receiver is registered as not exported, so other apps cannot
		// send it detector events.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(stepDetectorReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(stepDetectorReceiver, filter);
		}
		
		/* screen ON-OFF receiver */
        screenReceiver = new ScreenReceiver(this);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);
        
        /* timezone and time change receiver */
        IntentFilter tzFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        tzFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeChangeReceiver = new TimeChangeReceiver(this);
        registerReceiver(timeChangeReceiver, tzFilter);
		
		screenOn = false;

        // Wakes the detector on every create, since IdleSleepTask and TimeChangeReceiver send it
        // to sleep before stopping the service.
        Intent sensorIntent = new Intent(StepsService.this, StepDetectorService.class);
        sensorIntent.setAction(getPackageName() + ".StepDetectorService.WAKE_UP");
        startService(sensorIntent);
        
        // The periodic alarm (id 5) fires after 10 minutes while detection is enabled and after 2
        // hours otherwise; onStartCommand re-arms it on each delivery.
        detectorEnabled = getSharedPreferences("stepDetector", MODE_PRIVATE).getBoolean("isEnabled", true);
        if (detectorEnabled) {
        	RtcAlarm.setAlarm(this, 600000L, 5, ".stepscommon.StepsService.WAKE_UP_PERIODICALLY");
        } else {
        	RtcAlarm.setAlarm(this, 7200000L, 5, ".stepscommon.StepsService.WAKE_UP_PERIODICALLY");
        }
	}
	
	@Override
	public void onDestroy()
	{
		// Flushing comes before unregistering so counted steps are saved, and cancelling the timer
		// keeps IdleSleepTask from running against a destroyed service.
		flushPendingSteps();
		cancelSleepTimer();
		
		unregisterReceiver(stepDetectorReceiver);
		unregisterReceiver(screenReceiver);
		unregisterReceiver(timeChangeReceiver);
		
		// The static lock is released but kept, so the next onStartCommand acquires the same
		// instance again.
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				try {
					wakeLock.release();
				} catch (Throwable th) {
					// releasing may fail; ignored
				}
			}
		}
		
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);

		// The intent is null when the system restarts this sticky service; then only the wake-lock
		// and sleep steps run.
		String action = intent != null ? intent.getAction() : null;
		
		// Created once per process and acquired on each start command, keeping the CPU running
		// until onDestroy releases it.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.ixlalor.steps");
		}
		if (!wakeLock.isHeld()) {
			try {
				wakeLock.acquire();
			} catch (Throwable th) {
				// acquiring may fail; ignored
			}
		}
		
		// Every command starts the ten-second idle countdown unless one is pending or a resumed
		// activity blocks it. This includes the WAKE_UP alarm, which matches no branch below.
		scheduleSleep();
		
        if (action != null) {
            String packageName = getPackageName();
            if (action.equals(packageName + ".StepsService.STOP")) {
            	// Disabling first keeps scheduleSleep in changeActivity from being blocked by a
            	// resumed activity; changeActivity also flushes the steps of a non-idle activity.
            	detectorEnabled = false;
            	changeActivity("idle");
				Intent sensorIntent = new Intent(StepsService.this, StepDetectorService.class);
				sensorIntent.setAction(getPackageName() + ".StepDetectorService.STOP");
				startService(sensorIntent);
            	scheduleSleep();
            } else if (action.equals(packageName + ".StepsService.START")) {
            	detectorEnabled = true;
				Intent sensorIntent = new Intent(StepsService.this, StepDetectorService.class);
				sensorIntent.setAction(getPackageName() + ".StepDetectorService.START");
				startService(sensorIntent);
				// Cancels the countdown started above, so the service stays up while detection
				// runs.
				cancelSleepTimer();				
			} else if (action.equals(packageName + ".StepsService.RESET_TRIP")) {
				// Saves pending steps under the current activity before the trip record is zeroed;
				// pendingSteps is cleared here because saveSteps leaves it untouched.
				saveSteps(pendingSteps);
				/* reset the stored trip counter */
				JsonObjectWrapper trip = stats.trip.findRecord("trip");
				if (trip == null) {
					trip = new JsonObjectWrapper("{\"id\":\"trip\"}");
				}
				trip.putInt("steps", 0);
				stats.trip.saveRecord(trip);
				pendingSteps = 0;
			} else if (action.equals(packageName + ".StepsService.UPDATE")) {
				broadcastSteps(0);
				broadcastHourlyCharts();
			} else if (action.equals(packageName + ".stepscommon.StepsService.WAKE_UP_PERIODICALLY")) {
				if (detectorEnabled) {
					RtcAlarm.setAlarm(this, 600000L, 5, ".stepscommon.StepsService.WAKE_UP_PERIODICALLY");
				} else {
					RtcAlarm.setAlarm(this, 7200000L, 5, ".stepscommon.StepsService.WAKE_UP_PERIODICALLY");
				}
			} else if (action.equals(packageName + ".StepsService.ACTIVITY_RESUMED")) {
				activityResumed = true;
				// Once cancelled, scheduleSleep refuses a new countdown until ACTIVITY_PAUSED
				// while detection is enabled.
				cancelSleepTimer();
			} else if (action.equals(packageName + ".StepsService.ACTIVITY_PAUSED")) {
				activityResumed = false;
				scheduleSleep();
			}
        }
		
		return START_STICKY;
	}
	
	/** Broadcast steps corrected by a ghost step count.
	 *  The method sends number of trip and daily steps along with the ghost step correction. */
	private void broadcastSteps(int ghostSteps) {
		Intent intent = new Intent(getPackageName() + ".StepsService.STEPS");
		intent.putExtra("EXTRA_STEPS_TRIP", stats.getTripSteps());
		intent.putExtra("EXRTA_STEPS_DAILY", stats.getStepsToday());
		intent.putExtra("EXRTA_STEPS_PER_HOUR", 0);
		// The ghost count carries steps still held in the 15-step buffer, which are not yet part
		// of the trip or daily totals.
		intent.putExtra("EXTRA_GHOST_STEPS", ghostSteps);
		sendBroadcast(intent);
	}
	
	private void broadcastHourlyCharts() {
		Intent intent = new Intent(getPackageName() + ".StepsService.CHARTS");
		
	    // Extra index i is hour of day i. With currentHour 14, index 0 reads 14 hours ago, index
	    // 14 reads the current hour, and indices 15 to 23 are 0.
	    int hours = TimeUtils.currentHour();
	    int i;
	    for (i = 0; i < hours + 1; i++) {
	    	intent.putExtra("EXTRA_HOURLY_WALKING" + i, stats.getWalkStepsHoursAgo(hours - i));
	    }
	    for (; i < 24; i++) {
	    	intent.putExtra("EXTRA_HOURLY_WALKING" + i, 0);
	    }
	    // The running loops repeat that layout; i restarts at 0 after the walking loops left it at
	    // 24.
	    for (i = 0; i < hours + 1; i++) {
	    	intent.putExtra("EXTRA_HOURLY_RUNNING" + i, stats.getRunStepsHoursAgo(hours - i));
	    }
	    for (; i < 24; i++) {
	    	intent.putExtra("EXTRA_HOURLY_RUNNING" + i, 0);
	    }
	    
	    sendBroadcast(intent);
	}
	
	/**
	 * Schedule the idle sleep task, unless it is already scheduled or
	 * the activity is in the foreground while the detector is enabled.
	 */
	final void scheduleSleep()
	{
		if (timerScheduled) return;
		if (activityResumed && detectorEnabled) return; 
		
		cancelSleepTimer();
		
		idleTimer = new Timer();
		// IdleSleepTask runs on the Timer's own thread 10 s later.
		idleTimer.schedule(new IdleSleepTask(this), 10000L);
		
		timerScheduled = true;
	}
	
	/* ADDITION OF STEPS */
	
	/**
	 * Cancel a current sleep timer.
	 */
	final void cancelSleepTimer()
	{
		if (idleTimer != null) {
			idleTimer.cancel();
			idleTimer = null;
		}
		// Cleared even when no timer exists, so the next scheduleSleep starts a new countdown
		// unless the activity guard applies.
		timerScheduled = false;
	}
	
	final void addSteps(int steps)
	{
	    // Example: a buffer of 10 plus 3 gives 13, which is kept and broadcast as 13 ghost steps.
	    // A further 4 gives 17, so all 17 enter the stats at once. Later batches bypass the buffer
	    // until changeActivity with idle resets it to 0.
	    if (bufferedSteps + steps < 15) { // Buffer steps until there are at least 15.
	    	bufferedSteps += steps;
			broadcastSteps(bufferedSteps);
	    } else { // Update the buffered steps.
	    	if (bufferedSteps < 15) { // The buffer just reached 15; record all buffered steps.
				bufferedSteps += steps;
				pendingSteps = bufferedSteps;
				
				/* add step to daily summary */
			    stats.addTotalSteps(bufferedSteps);
			    stats.addTripSteps(bufferedSteps);
			    stats.addMinuteSteps(bufferedSteps);
				addActivitySteps(bufferedSteps, activity);
	    	} else { // Bypass the buffer.
	    		pendingSteps += steps;
	    		
				/* add step to daily summary */
			    stats.addTotalSteps(steps);
			    stats.addTripSteps(steps);
			    stats.addMinuteSteps(steps);
				addActivitySteps(steps, activity);
	    	}
	    	
			// Recorded steps cancel the countdown; a new one starts only from a start command, the
			// activity turning idle or IdleSleepTask.
			cancelSleepTimer();
			screenOn = true;
			broadcastSteps(0);
			broadcastHourlyCharts();
	    }
	}
	
	/**
	 * Adds to the hourly walking or running total at the current hour index; other activities
	 * reach only the total, trip and minute stats.
	 */
	private static void addActivitySteps(int steps, String activity)
	{
		if (activity.equals("walking")) {
			int hour = (int) TimeUtils.currentHours();
			int total = stats.hourlyWalk.getValue(hour) + steps;
			int saveHour = (int) TimeUtils.currentHours();
			stats.hourlyWalk.setValue(saveHour, total);
		} else if (activity.equals("running")) {
			int hour = (int) TimeUtils.currentHours();
			int total = stats.hourlyRun.getValue(hour) + steps;
			int saveHour = (int) TimeUtils.currentHours();
			stats.hourlyRun.setValue(saveHour, total);
		}
	}
	
	public final void changeActivity(String activity)
	{
		boolean yesterdayActive = true;

		// Runs only when a non-idle activity ends with unsaved steps, so awards are rechecked once
		// per activity stretch.
		if (!this.activity.equals("idle") && pendingSteps > 0) { // Save pending steps since the beginning of any activity.
			flushPendingSteps();

			AchievementTracker achievements = this.achievements; // fast shortcut

			/* marathon distance: 42195 m */
			if (achievements.hasAward("firstmarathon")) {
				achievements.setProgress("firstmarathon", -1);
			} else {
				// Example: 30000 steps times a step length of 0.7 gives 21000, below 42195, so
				// progress is set to 49.
				double distance = achievements.stepStats.getTotalSteps() * achievements.calculator.getStepLength();
				if (distance > 42195.0) {
					achievements.setProgress("firstmarathon", -1);
					achievements.grantAward("firstmarathon");
				} else {
					achievements.setProgress("firstmarathon", (int) (distance * 100.0 / 42195.0));
				}
			}

			/* 1000 steps right after midnight */
			if (!achievements.hasAward("moonwalker")) {
				// Granted whenever the current hour reaches 1000 steps. Progress is shown only in
				// hour 0 (e.g. 450 steps gives 45) and is set to -1 in other hours.
				int hour = TimeUtils.currentHour();
				int hourSteps = achievements.stepStats.getTotalStepsAt(hour);
				if (hourSteps >= 1000) {
					achievements.setProgress("moonwalker", -1);
					achievements.grantAward("moonwalker");
				} else if (hour == 0) {
					achievements.setProgress("moonwalker", hourSteps * 100 / 1000);
				} else {
					achievements.setProgress("moonwalker", -1);
				}
			} else {
				achievements.setProgress("moonwalker", -1);
			}

			/* 30 days in a row with steps */
			if (achievements.hasAward("oldfaithful")) {
				achievements.setProgress("oldfaithful", -1);
			} else {
				// Counts active days back from today: today, yesterday, then days -2 to -29 while
				// the run is unbroken, for at most 30.
				Date today = new Date();
				int activeDays;
				if (achievements.stepStats.getStepsOnDate(today) != 0) {
					activeDays = 1;
				} else {
					activeDays = 0;
				}
				boolean consecutive;
				if (achievements.stepStats.getStepsOnDate(TimeUtils.dateAfterDays(-1)) != 0) {
					activeDays++;
					consecutive = true;
				} else {
					// With no steps yesterday, the progress is left unchanged below.
					yesterdayActive = false;
					consecutive = false;
				}
				for (int day = -2; day > -30; day--) {
					if (achievements.stepStats.getStepsOnDate(TimeUtils.dateAfterDays(day)) != 0) {
						if (consecutive) {
							activeDays++;
						}
					} else {
						consecutive = false;
					}
				}
				// Reaching 30 needs steps today and on each of the 29 days before; for example, 12
				// active days with yesterday active gives progress 40.
				if (activeDays == 30) {
					achievements.setProgress("oldfaithful", -1);
					achievements.grantAward("oldfaithful");
				} else if (yesterdayActive) {
					achievements.setProgress("oldfaithful", activeDays * 100 / 30);
				}
			}
			
			achievements.checkDoctorsOrders();
			achievements.checkMarathonMan();
			achievements.checkCouchPotato();
			achievements.checkPaperboy();
			achievements.checkSpeedyGonzales();
			achievements.checkWeekendGetaway();
			achievements.checkZombieWalk();
			achievements.checkSleepwalker();
			achievements.checkPrimeTime();
			achievements.checkEarlyBird();
			achievements.checkStrictlyBusiness();
			achievements.checkFirst1000();
			achievements.checkMarathonWeek();
			achievements.checkBetterThanYesterday();
		}
		
		// Going idle resets the 15-step buffer and starts the sleep countdown. Any other activity
		// keeps the service awake and restarts span timing for the next saved row.
		if (activity.equals("idle")) {
			bufferedSteps = 0;
			broadcastSteps(0);
			scheduleSleep();
		} else {
			cancelSleepTimer();
			lastLogTime = TimeUnit.MILLISECONDS.toSeconds(TimeUtils.nowMillis());
		}

		// Updated last, so the flush above tags the saved row with the activity that just ended.
		this.activity = activity;
	}
	
	/* DATABASE SAVING */

	/**
	 * Save steps to the database, tagged with the current activity
	 * and the time span since the previous save.
	 * @param steps
	 */
	private void saveSteps(int steps)
	{
		// Zero or negative counts write nothing.
		if (!(steps > 0)) return;
		
		// The tags are rebuilt on each save, so every log row gets just an activity tag and a span
		// tag.
		logTags.clear();
		logTags.put("activity", activity);
		long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(TimeUtils.nowMillis());
		// Span is the seconds since the previous save or activity start; for example, lastLogTime
		// 1000 and now 1090 give 90.
		logTags.put("span", Integer.toString((int) (nowSeconds - lastLogTime)));
		lastLogTime = nowSeconds;
		
		/* actual DB saving */
		try {
			database.database = database.helper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("steps", steps);
			long logId = database.database.insert("log", null, values);
			for (String key : logTags.keySet()) {
				ContentValues tagValues = new ContentValues();
				tagValues.put("name", key);
				tagValues.put("value", logTags.get(key));
				// Links each tag to the rowid returned by the log insert above.
				tagValues.put("logid", logId);
				database.database.insert("tags", null, tagValues);
			}
			
			// The helper is closed on both paths; an exception ends the save without rethrowing.
			database.helper.close();
		} catch (Exception ex) {
			database.helper.close();
		}
	}

	/**
	 * Flush the steps pending in {@link #pendingSteps} to the database.
	 */
	final void flushPendingSteps()
	{
		// Zeroing after the save keeps a second flush from writing the same steps again.
		if (pendingSteps > 0) {
			saveSteps(pendingSteps);
			pendingSteps = 0;
		}
	}
	
}
