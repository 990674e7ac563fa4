/*
 * Reads and updates step counts held in several stores. The running total and the trip total are
 * single JSON records. Walking and running counts are kept per hour, keyed by hours since the
 * epoch, and per-minute counts are keyed by minute stamp. Day totals are sums over the hourly walk
 * and run stores. Construction also moves any hourly data left in the older record stores into the
 * hourly value stores.
 */
package com.ixlalor.stepscommon.model;

import android.content.Context;

import java.util.Date;
import java.util.List;

public final class StepStats {
	Context context;
	RecordStore totals;
	public IntValueStore hourlyWalk;
	public IntValueStore hourlyRun;
	public RecordStore trip;
	public RecordStore minute;
	
	public StepStats(Context context) {
		this.context = context;
		
		totals = new RecordStore(context, "total");
		hourlyWalk = new IntValueStore(context, "hourlyWalk");
		hourlyRun = new IntValueStore(context, "hourlyRun");
		trip = new RecordStore(context, "trip");
		minute = new RecordStore(context, "minute");
		
		// Runs on every construction. Once a migration has cleared the legacy stores, their size
		// is 0 and nothing more happens.
		migrateLegacyData(context);
	}
	
	private void migrateLegacyData(Context context) {
		// Migrate the hourly walking data. This used to be stored in a RecordStore, not as an IntValueStore.
		RecordStore legacyHourlyWalk = new RecordStore(context, "hourlyWalk");
		if (legacyHourlyWalk.size() > 0) {
			List<JsonObjectWrapper> records = legacyHourlyWalk.getAllRecords();
			for (JsonObjectWrapper record : records) {
				// Legacy record ids are hour stamps written as decimal strings. A non-numeric id
				// throws NumberFormatException out of the constructor.
				int timestamp = Integer.valueOf(record.getString("id", "0")); 
				int walk = record.getInt("steps", 0);				
				// Records whose stamp or count is zero or negative are not copied.
				if (timestamp > 0 && walk > 0)
				hourlyWalk.setValue(timestamp, walk);
			}
			// Cleared only after every record has been copied, so an interrupted run repeats the
			// migration instead of losing data.
			legacyHourlyWalk.clearAll();
		}		

		// Migrate the hourly running data. This used to be stored in a RecordStore, not as an IntValueStore.
		RecordStore legacyHourlyRun = new RecordStore(context, "hourlyRun");
		if (legacyHourlyRun.size() > 0) {
			List<JsonObjectWrapper> records = legacyHourlyRun.getAllRecords();
			for (JsonObjectWrapper record : records) {
				int timestamp = Integer.valueOf(record.getString("id", "0")); 
				int run = record.getInt("steps", 0);				
				if (timestamp > 0 && run > 0)
					hourlyRun.setValue(timestamp, run);
			}
			legacyHourlyRun.clearAll();
		}		
	}
	
	public final int getTotalSteps() {
		JsonObjectWrapper record = totals.findRecord("totals");
		int steps = 0;
		if (record != null)
			steps = record.getInt("steps", 0);
		return steps;
	}

	public final int getTripSteps() {
		JsonObjectWrapper record = trip.findRecord("trip");
		int steps = 0;
		if (record != null)
			steps = record.getInt("steps", 0);
		return steps;
	}

	public final int getStepsToday() {
		int walk = 0, run = 0;
		// Sums the 24 hourly slots from the stamp TimeUtils gives for now. For example, stamp
		// 400000 covers 400000 through 400023.
		int stamp = TimeUtils.getHoursSinceEpoch(new Date());
		for (int hour = 0; hour < 24; ++hour) {
			walk += hourlyWalk.getValue(stamp + hour);
			run += hourlyRun.getValue(stamp + hour);
		}
		return walk + run;
	}
	
	public final int getWalkStepsAt(int timestamp) {
		return hourlyWalk.getValue(timestamp);
	}

	public final int getWalkStepsHoursAgo(int hoursAgo) {
		// currentHours is narrowed to int; hoursAgo 0 reads the current hour and 1 reads the hour
		// before.
		int hourStamp = (int) TimeUtils.currentHours() - hoursAgo;
		return hourlyWalk.getValue(hourStamp);
	}
	
	public final int getWalkStepsBetween(int from, int to) {
		return hourlyWalk.sumRange(from, to);
	}
	
	public final int getStepsOnDate(Date date) {
		int walk = 0, run = 0;
		int stamp = TimeUtils.getHoursSinceEpoch(date);
		for (int hour = 0; hour < 24; ++hour) {
			walk += hourlyWalk.getValue(stamp + hour);
			run += hourlyRun.getValue(stamp + hour);
		}
		return walk + run;
	}

	public final int getRunStepsAt(int timestamp) {
		return hourlyRun.getValue(timestamp);
	}

	public final int getRunStepsHoursAgo(int hoursAgo) {
		int hourStamp = (int) TimeUtils.currentHours() - hoursAgo;
		return hourlyRun.getValue(hourStamp);
	}
	
	public final int getRunStepsBetween(int from, int to) {
		return hourlyRun.sumRange(from, to);
	}

	public final int getTotalStepsAt(int hoursAgo) {
		// Negative offsets would point past the current hour, so they return 0.
		if (hoursAgo < 0)
			return 0;
		return getWalkStepsHoursAgo(hoursAgo) + getRunStepsHoursAgo(hoursAgo); 
	}

	public final void addTotalSteps(int steps) {
		int total = getTotalSteps() + steps;
		JsonObjectWrapper record = totals.findRecord("totals");
		if (record == null)
			record = new JsonObjectWrapper("{\"id\":\"totals\"}");
		record.putInt("steps", total);
		totals.saveRecord(record);
	}

	public final void addTripSteps(int steps) {
		int total = getTripSteps() + steps;
		JsonObjectWrapper record = trip.findRecord("trip");
		if (record == null)
			record = new JsonObjectWrapper("{\"id\":\"trip\"}");
		record.putInt("steps", total);
		trip.saveRecord(record);
	}

	public final void addMinuteSteps(int steps) {
		// Minute records are keyed by the decimal minute stamp. Each call adds to that minute's
		// count and creates the record on first use.
		String currentMinuteID = String.valueOf(TimeUtils.currentMinutes());
		JsonObjectWrapper currentMinuteRecord = minute.findRecord(currentMinuteID);
		int minuteSteps = currentMinuteRecord != null ? currentMinuteRecord.getInt("steps", 0) : 0;
		minuteSteps += steps;
		
		JsonObjectWrapper minuteRecord = minute.findRecord(currentMinuteID);
		if (minuteRecord == null)
			minuteRecord = new JsonObjectWrapper();
		minuteRecord.putString("id", currentMinuteID);
		minuteRecord.putInt("steps", minuteSteps);
		minute.saveRecord(minuteRecord);
	}
}
