/*
 * Drives StepsService with broadcasts shaped like the step detector's, then checks the broadcasts
 * it sends, its static stats, the log database and the service starts it queues. ShadowTimeUtils
 * fixes the clock wherever a test sets ShadowTimeUtils.now. Every test runs in a GMT+02:00 default
 * zone, so hour and day boundaries are predictable. The helpers drain Robolectric's queue of
 * started services, so each call to started() sees only the starts since the previous drain.
 * tearDown cancels the service's sleep timer and restores the clock and the zone, so later tests
 * start from a clean state.
 */
package com.ixlalor.stepscommon.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.ixlalor.stepscommon.model.IntValueStore;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.RecordStore;
import com.ixlalor.stepscommon.model.ShadowTimeUtils;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.providers.IntProvider;
import com.ixlalor.stepscommon.providers.StringProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTimeUtils.class)
public class StepsServiceTest {

	/**
	 * Captured when the test instance is built, before setUp changes the default zone, so tearDown
	 * can put the original zone back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Application app;
	private String pkg;
	private StepsService service;

	@Before
	public void setUp() {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		app = RuntimeEnvironment.getApplication();
		pkg = app.getPackageName();
		// A fresh service for each test; creating it already queues a start of the detector, which
		// the first test asserts.
		service = Robolectric.buildService(StepsService.class).create().get();
	}

	@After
	public void tearDown() {
		service.cancelSleepTimer();
		ShadowTimeUtils.now = 0;
		TimeZone.setDefault(zone);
	}

	/**
	 * Only String or Integer values are supported, because anything else fails the Integer cast.
	 * Idling the main looper after sending delivers the broadcast before the caller asserts.
	 */
	private void detector(String action, String extra, Object value) {
		Intent intent = new Intent(pkg + ".StepDetectorService." + action);
		if (value instanceof String)
			intent.putExtra(extra, (String) value);
		else
			intent.putExtra(extra, (Integer) value);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void activity(String name) {
		detector("STEPING_ACTIVITY_CHANGED", "EXTRA_STEPING_ACTIVITY", name);
	}

	private void steps(int count) {
		detector("STEPS_DETECTED", "EXTRA_STEP_COUNT", count);
	}

	/**
	 * Searches from newest to oldest, so it returns the most recent broadcast with this action, or
	 * null if there is none.
	 */
	private Intent last(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--)
			if (sent.get(i).getAction().equals(pkg + action))
				return sent.get(i);
		return null;
	}

	/** The services started so far, as "Class action", the package name shown as <pkg>. */
	private List<String> started() {
		List<String> started = new ArrayList<>();
		// Each call consumes the queue. The regex keeps only the simple class name, so
		// com.x.StepDetectorService becomes StepDetectorService.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			started.add(i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getAction().replace(pkg, "<pkg>"));
		return started;
	}

	private String logRows() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("stepsDatabase").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The inner joins keep only log rows that carry both an activity tag and a span tag; each
		// row prints as "steps activity span;".
		Cursor c = db.rawQuery("SELECT l.steps, a.value, s.value FROM log l JOIN tags a ON a.logid = l.rowid AND a.name = 'activity'"
				+ " JOIN tags s ON s.logid = l.rowid AND s.name = 'span'", null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext())
			rows.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append(';');
		db.close();
		return rows.toString();
	}

	@Test
	public void detectedStepsAreRecordedBroadcastAndLoggedWhenTheActivityEnds() {
		// Freezes the clock so the minute and hour keys read below match the ones the service
		// used.
		ShadowTimeUtils.now = System.currentTimeMillis();
		assertEquals("StepDetectorService <pkg>.StepDetectorService.WAKE_UP", started().get(0));
		activity("walking");
		steps(20);

		Intent counts = last(".StepsService.STEPS");
		assertEquals(20, counts.getIntExtra("EXRTA_STEPS_DAILY", 0));
		assertEquals(20, counts.getIntExtra("EXTRA_STEPS_TRIP", 0));
		assertEquals(20, last(".StepsService.CHARTS").getIntExtra("EXTRA_HOURLY_WALKING" + TimeUtils.currentHour(), 0));
		StepStats stats = StepsService.stats;
		assertEquals(20, stats.getTotalSteps());
		assertEquals(20, stats.minute.findRecord(String.valueOf(TimeUtils.currentMinutes())).getInt("steps", 0));

		// Advancing 90 000 ms before the activity switches to idle closes the walking period, and
		// its logged span reads 90.
		ShadowTimeUtils.now += 90000;
		activity("idle");
		assertEquals("20 walking 90;", logRows());

		// Called directly with start id 1; the trip count drops to zero while the all-time total
		// keeps its 20.
		service.onStartCommand(new Intent(pkg + ".StepsService.RESET_TRIP"), 0, 1);
		assertEquals(0, stats.getTripSteps());
		assertEquals(20, stats.getTotalSteps());
	}

	@Test
	public void stepsBelowFifteenStayBufferedAsGhostSteps() {
		activity("running");
		steps(14);
		// Fewer than 15 steps after an activity change are held back: the 14 appear only as ghost
		// steps and nothing is counted yet.
		assertEquals(14, last(".StepsService.STEPS").getIntExtra("EXTRA_GHOST_STEPS", 0));
		assertEquals(0, StepsService.stats.getTotalSteps());

		// The 15th step releases the buffer, so all 15 are counted at once and the ghost count
		// falls to zero.
		steps(1);
		Intent counts = last(".StepsService.STEPS");
		assertEquals(0, counts.getIntExtra("EXTRA_GHOST_STEPS", -1));
		assertEquals(15, counts.getIntExtra("EXRTA_STEPS_DAILY", 0));
		assertEquals(15, StepsService.stats.getTotalSteps());
		int hour = (int) TimeUtils.currentHours();
		// Running was the activity set, so this hour's run store gets the 15 and the walk store
		// gets none.
		assertEquals(15, StepsService.stats.getRunStepsAt(hour));
		assertEquals(0, StepsService.stats.getWalkStepsAt(hour));
	}

	@Test
	public void stepsJustBeforeAndAfterMidnightLandInTheirDay() {
		Calendar evening = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the time is exactly 23:30 in the GMT+02:00
		// zone set in setUp.
		evening.clear();
		evening.set(2024, Calendar.MARCH, 6, 23, 30);
		ShadowTimeUtils.now = evening.getTimeInMillis();
		activity("walking");
		steps(20);
		assertEquals(20, last(".StepsService.CHARTS").getIntExtra("EXTRA_HOURLY_WALKING23", 0));

		// One hour later is 00:30 of the next day, so the new steps go to hour 0 and the previous
		// day's hour 23 no longer shows in the chart.
		ShadowTimeUtils.now += 3600000;
		steps(30);
		Intent charts = last(".StepsService.CHARTS");
		assertEquals(30, charts.getIntExtra("EXTRA_HOURLY_WALKING0", 0));
		assertEquals(0, charts.getIntExtra("EXTRA_HOURLY_WALKING23", -1));
		assertEquals(20, StepsService.stats.getStepsOnDate(TimeUtils.dateAfterDays(-1)));
		assertEquals(30, StepsService.stats.getStepsOnDate(TimeUtils.dateAfterDays(0)));
	}

	@Test
	public void stopStartAndScreenOnReachTheDetectorAndStopIgnoresSteps() {
		// Drains the start queued at creation, so the final list holds only the starts this test
		// causes.
		started();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		// After STOP, detected steps are ignored; START with a new start id lets them count again.
		service.onStartCommand(new Intent(pkg + ".StepsService.STOP"), 0, 1);
		activity("walking");
		steps(20);
		assertEquals(0, StepsService.stats.getTotalSteps());

		service.onStartCommand(new Intent(pkg + ".StepsService.START"), 0, 2);
		activity("walking");
		steps(20);
		assertEquals(20, StepsService.stats.getTotalSteps());
		// The WAKE_UP entry comes from the screen-on broadcast, which was sent after the earlier
		// drain.
		assertEquals("[StepDetectorService <pkg>.StepDetectorService.WAKE_UP, StepDetectorService <pkg>.StepDetectorService.STOP, "
				+ "StepDetectorService <pkg>.StepDetectorService.START]",
				started().toString());
	}

	/** The detector was sent to sleep, the service stopped, and the wake-up alarm restarts it. */
	private void assertSleepsAndWakesUp() {
		assertTrue(started().contains("StepDetectorService <pkg>.StepDetectorService.GO_TO_SLEEP"));
		assertTrue(shadowOf(service).isStoppedBySelf());
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Fires only the alarm whose pending intent carries the service's WAKE_UP action and
		// leaves any other alarm untouched.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getAction().equals(pkg + ".stepscommon.StepsService.WAKE_UP"))
				alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[StepsService <pkg>.stepscommon.StepsService.WAKE_UP]", started().toString());
	}

	@Test
	public void idleTimerSendsTheDetectorToSleepUntilTheAlarm() {
		// Runs the idle task synchronously instead of waiting for the service's timer.
		new IdleSleepTask(service).run();
		assertSleepsAndWakesUp();
	}

	@Test
	public void timeChangeFlushesPendingStepsAndRestarts() {
		activity("walking");
		steps(20);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The clock is real here, so only the steps and activity prefix is checked; the span
		// depends on elapsed time.
		assertTrue(logRows().startsWith("20 walking "));
		assertSleepsAndWakesUp();
	}

	@Test
	public void providersAddressARowByItsIdBesideTheCallersSelection() {
		ContentResolver resolver = app.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("_id", "height");
		values.put("value", "180");
		Uri row = resolver.insert(StringProvider.buildContentUri(app, "profile"), values);
		// The inserted row's URI is the table URI with the row's _id appended.
		assertEquals(StringProvider.buildContentUri(app, "profile") + "/height", String.valueOf(row));
		// The caller's selection is combined with the id in the URI, so exactly one row matches
		// both.
		assertEquals(1, resolver.query(row, null, "value = ?", new String[] { "180" }, null).getCount());
		assertEquals(1, resolver.delete(row, "value = ?", new String[] { "180" }));

		// Key 400000 holds value 12, and the row URI appends that key as its id.
		new IntValueStore(app, "hourlyWalk").setValue(400000, 12);
		Uri hour = Uri.withAppendedPath(IntProvider.buildContentUri(app, "hourlyWalk"), "400000");
		assertEquals(1, resolver.query(hour, null, "value = 12", null, null).getCount());
		assertEquals(1, resolver.delete(hour, "value = 12", null));
	}

	@Test
	public void legacyHourlyRecordsMoveIntoTheIntStores() {
		new RecordStore(app, "hourlyWalk").saveRecord(new JsonObjectWrapper("{\"id\":\"400000\",\"steps\":120}"));
		new RecordStore(app, "hourlyRun").saveRecord(new JsonObjectWrapper("{\"id\":\"400001\",\"steps\":80}"));
		// A second service is created after the legacy records are written, so its startup is what
		// moves them into the int stores.
		Robolectric.buildService(StepsService.class).create();
		assertEquals(120, StepsService.stats.getWalkStepsAt(400000));
		assertEquals(80, StepsService.stats.getRunStepsAt(400001));
		// Both legacy record stores must be empty after the move.
		assertEquals(0, new RecordStore(app, "hourlyWalk").size() + new RecordStore(app, "hourlyRun").size());
	}
}
