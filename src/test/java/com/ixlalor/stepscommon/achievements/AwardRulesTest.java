/*
 * Robolectric tests of the award rules run by the steps service. Time comes from ShadowTimeUtils,
 * and the zone is fixed at GMT+02:00 and restored in tearDown. Each test seeds the stored hourly
 * and total steps, simulates a walk by broadcasting detector intents, then reads each award's
 * progress and grant count. The tests cover the grant notification, progress just below a target,
 * once-only grants, the hour after midnight, unreadable grant dates and weekday counting.
 */
package com.ixlalor.stepscommon.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.IntValueStore;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.ProviderStore;
import com.ixlalor.stepscommon.model.RecordStore;
import com.ixlalor.stepscommon.model.ShadowTimeUtils;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.service.StepsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTimeUtils.class)
public class AwardRulesTest {

	private final TimeZone zone = TimeZone.getDefault();
	private Application app;
	private String pkg;
	private StepsService service;

	@Before
	public void setUp() {
		// A fixed zone keeps setClock's local times and the day and hour boundaries the same on
		// any machine.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		app = RuntimeEnvironment.getApplication();
		pkg = app.getPackageName();
		service = Robolectric.buildService(StepsService.class).create().get();
	}

	@After
	public void tearDown() {
		// an activity in the foreground cancels the idle timer
		service.onStartCommand(new Intent(pkg + ".StepsService.ACTIVITY_RESUMED"), 0, 1);
		ShadowTimeUtils.now = 0;
		TimeZone.setDefault(zone);
	}

	private void detector(String action, String extra, Object value) {
		Intent intent = new Intent(pkg + ".StepDetectorService." + action);
		if (value instanceof String)
			intent.putExtra(extra, (String) value);
		else
			intent.putExtra(extra, (Integer) value);
		app.sendBroadcast(intent);
		// Idling the main looper runs the service's receivers before the helper returns, so the
		// next step sees their effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stores the steps of the current hour and the total, less 15 steps that a walk then adds. */
	private void walk(int hour, int total) {
		// Example: walk(15, 1000) stores 0 for this hour and 985 as the total; the 15 detected
		// steps raise these to 15 and 1000, and the change to idle ends the activity.
		earlierHour(0, hour - 15);
		new RecordStore(app, "total").saveRecord(new JsonObjectWrapper("{\"id\":\"totals\",\"steps\":" + (total - 15) + "}"));
		detector("STEPING_ACTIVITY_CHANGED", "EXTRA_STEPING_ACTIVITY", "walking");
		detector("STEPS_DETECTED", "EXTRA_STEP_COUNT", 15);
		detector("STEPING_ACTIVITY_CHANGED", "EXTRA_STEPING_ACTIVITY", "idle");
	}

	private void earlierHour(int hoursAgo, int steps) {
		// The hourly store is keyed by hour number from TimeUtils.currentHours, so hoursAgo 24 is
		// the same hour a day earlier.
		new IntValueStore(app, "hourlyWalk").setValue((int) TimeUtils.currentHours() - hoursAgo, steps);
	}

	/** "id progress/grants" of each award. */
	private String state(String... ids) {
		StringBuilder state = new StringBuilder();
		for (String id : ids) {
			int grants = 0;
			for (JsonObjectWrapper userAward : new ProviderStore(app, "userawards").getAll())
				if (userAward.getString("awardId", "").equals(id))
					grants++;
			// A missing progress prints as -1, the getInt default, which is what the tests expect
			// for a granted award.
			state.append(id).append(' ').append(StepsService.trophies.getAward(id).getInt("progress", -1)).append('/').append(grants).append(' ');
		}
		return state.toString().trim();
	}

	private void setClock(int year, int month, int day, int hour) {
		Calendar clock = Calendar.getInstance();
		clock.clear();
		// Calendar months count from zero, hence the Calendar constants; minute 30 puts the clock
		// in the middle of the hour in the default zone.
		clock.set(year, month, day, hour, 30);
		ShadowTimeUtils.now = clock.getTimeInMillis();
	}

	@Test
	public void anEndingActivityGrantsTheAwardWithANotificationThatOpensTheApp() {
		walk(15, 1000);
		assertEquals("first1000 -1/1", state("first1000"));
		boolean changed = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			changed |= sent.getAction().equals(pkg + ".UserAwardModel.CHANGED");
		assertTrue(changed);

		// 1967 is the notification id, and the same number is expected in the opening intent's
		// extra.
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1967);
		assertEquals("You just received: First 1000", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1967, open.getIntExtra("com.ixlalor.stepscommon.utils.EXTRA_FROM_AWARD_NOTIFICATION", 0));
	}

	@Test
	public void rulesShowProgressJustBelowTheTargetAndGrantAtIt() {
		// The real clock is used here, so the current hour is whatever the machine time gives.
		ShadowTimeUtils.now = System.currentTimeMillis();
		walk(9999, 999);
		// 999 of 1000 total steps and 9999 of the 10000 this hour that the next walk reaches both
		// show as 99, with no grant.
		assertEquals("doctorsorders 99/0 first1000 99/0", state("doctorsorders", "first1000"));
		walk(10000, 1000);
		assertEquals("doctorsorders -1/1 first1000 -1/1", state("doctorsorders", "first1000"));

		// 58099 steps of 1.75 m × 0.415 are 42194 m, 58100 steps 42195.1 m
		walk(58099, 58099);
		assertEquals("marathonman 99/0 firstmarathon 99/0", state("marathonman", "firstmarathon"));
		walk(58100, 58100);
		// neither first1000 nor doctorsorders is granted a second time
		assertEquals("marathonman -1/1 firstmarathon -1/1 doctorsorders -1/1 first1000 -1/1",
				state("marathonman", "firstmarathon", "doctorsorders", "first1000"));
	}

	@Test
	public void aOnceOnlyAwardGrantedOnAnEarlierDayIsNotGrantedAgain() {
		new AwardRepository(app).userAwards.putItem(new JsonObjectWrapper(
				"{\"id\":\"u1\",\"awardId\":\"firstmarathon\",\"awarded\":\"2024-03-05T12:00:00+0200\"}"));
		// 58130 steps pass the marathon distance, but the stored grant from an earlier day keeps
		// the count at 1.
		walk(58130, 58130);
		assertEquals("firstmarathon -1/1", state("firstmarathon"));
	}

	@Test
	public void moonwalkerCountsTheHourAfterMidnight() {
		setClock(2024, Calendar.MARCH, 6, 0);
		// A total of 15 keeps total-based awards out, so only this hour's 999 and then 1000 steps
		// at half past midnight matter.
		walk(999, 15);
		assertEquals("moonwalker 99/0", state("moonwalker"));
		walk(1000, 15);
		assertEquals("moonwalker -1/1", state("moonwalker"));
	}

	@Test
	public void grantsWithAnUnreadableDateAreLeftOutOfTheWeekChecks() {
		setClock(2024, Calendar.MARCH, 10, 16); // a Sunday
		ProviderStore userAwards = new AwardRepository(app).userAwards;
		userAwards.putItem(new JsonObjectWrapper("{\"id\":\"u1\",\"awardId\":\"weekendgetaway\",\"awarded\":\"\"}"));
		userAwards.putItem(new JsonObjectWrapper("{\"id\":\"u2\",\"awardId\":\"marathonweek\",\"awarded\":\"\"}"));
		// With the clock at Sunday 16:30, 24 hours back is Saturday 16:30.
		earlierHour(24, 1000); // Saturday's steps count while no grant was on Saturday
		walk(15, 15);
		// Both stored grants count in the tally, but with empty dates they do not stop progress
		// from being computed.
		assertEquals("weekendgetaway 7/1 marathonweek 1/1", state("weekendgetaway", "marathonweek"));
	}

	@Test
	public void paperboyCountsWeekdaysFromNineOn() {
		setClock(2024, Calendar.MARCH, 6, 16); // a Wednesday
		earlierHour(7, 4000);
		// Seven hours before 16:30 is the nine o'clock hour; its 4000 steps plus 999 now make 4999
		// and show 99, and plus 1000 they make 5000, which grants.
		walk(999, 15);
		assertEquals("paperboy 99/0", state("paperboy"));
		walk(1000, 15);
		assertEquals("paperboy -1/1", state("paperboy"));

		setClock(2024, Calendar.MARCH, 9, 16); // a Saturday
		earlierHour(7, 4000);
		// On Saturday the same 5000 steps add no second grant.
		walk(1000, 15);
		assertEquals("paperboy -1/1", state("paperboy"));
	}
}
