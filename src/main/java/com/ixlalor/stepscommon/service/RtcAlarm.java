/*
 * Schedules one-shot wake-up alarms on the elapsed-realtime clock. When one fires, it restarts
 * StepsService with the alarm's full action so onStartCommand can dispatch on it.
 */
package com.ixlalor.stepscommon.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class RtcAlarm extends BroadcastReceiver {
	
	public static void setAlarm(Context context, long delay, int id, String action) 
	{
        // Elapsed realtime ignores wall-clock and timezone changes, so a delay of 1000 fires about
        // a second later even right after the clock is reset.
        long time = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RtcAlarm.class);
        intent.setAction(context.getPackageName() + action);
        // Calls with the same id and action share one PendingIntent, so a new call replaces the
        // pending alarm; ids 0 and 5 keep the wake-up and periodic alarms apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingIntent);
    }
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent serviceIntent = new Intent(context, StepsService.class);
		serviceIntent.setAction(intent.getAction());
		context.startService(serviceIntent);
	}
	
}
