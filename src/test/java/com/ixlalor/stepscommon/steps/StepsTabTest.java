/*
 * Seeds StepStats with an hour of walking and running, a trip and an all-time total, then opens
 * the start activity on its first tab and creates a StepsService. Commands the tab sends are
 * handed to that service by runService, which idles the main looper before and after so the
 * service's replies reach the views. The tests then check the counts, the chart legend, the award
 * teaser, the trip reset, sharing and imperial units. close pauses the activity to stop its
 * timers.
 */
package com.ixlalor.stepscommon.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.achievements.AchievementTracker;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.service.StepsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepsTabTest {

	private ActivityController<StartActivity> controller;
	private StartActivity activity;
	private StepsService service;
	private StepStats stats;

	/**
	 * Today's first hour holds 1200 walking and 300 running steps, the trip 700 and all time 50000;
	 * the main screen is opened on the Steps tab and StepsService answers what the tab sends it.
	 */
	private void open() {
		stats = new StepStats(RuntimeEnvironment.getApplication());
		// The current hour's index since the epoch, which is the key the hourly stores use.
		int today = TimeUtils.getHoursSinceEpoch(new Date());
		stats.hourlyWalk.setValue(today, 1200);
		stats.hourlyRun.setValue(today, 300);
		// Stored before the activity opens, so its first render reads these values.
		stats.addTotalSteps(50000);
		stats.addTripSteps(700);
		controller = Robolectric.buildActivity(StartActivity.class).setup();
		activity = controller.get();
		((ViewGroup) activity.findViewById(IdResources.tabLayout)).getChildAt(0).performClick();
		service = Robolectric.buildService(StepsService.class).create().get();
		runService();
	}

	/** Hands the commands sent to StepsService to the service, as the system does. */
	private void runService() {
		shadowOf(Looper.getMainLooper()).idle();
		// Only intents aimed at StepsService are delivered, each with start id 1; other started
		// services are just removed from the queue.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null;)
			if (intent.getComponent().getClassName().equals(StepsService.class.getName()))
				service.onStartCommand(intent, 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@After
	public void close() {
		controller.pause();
	}

	@Test
	public void stepsTabShowsCountsChartLegendAndAwardTeaser() throws Exception {
		open();
		// 1200 walking plus 300 running gives 1500 for the day.
		assertEquals("1500", text(IdResources.textDailyCount));
		assertEquals("1.1 km", text(IdResources.textDistance));
		assertEquals("66 kcal", text(IdResources.textCalories));
		assertEquals("700", text(IdResources.textTripCount));
		assertEquals("0.5 km", text(IdResources.textTripDistance));
		assertEquals("50,000", text(IdResources.allTimeStepsText));
		assertEquals("36 km", text(IdResources.allTimeDistanceText));
		assertEquals("2,199 kcal", text(IdResources.allTimeCaloriesText));
		assertEquals(View.GONE, activity.findViewById(IdResources.buttonMoreCharts).getVisibility());

		// touching the first bar shows its legend for 3 s
		DailyChartView chart = (DailyChartView) activity.findViewById(IdResources.chart);
		// Drawing once gives the bars their positions, so the touch at x 1, y 50 lands on the
		// first bar.
		chart.draw(new Canvas());
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 50, 0));
		assertEquals(View.VISIBLE, chart.valueLabel.getVisibility());
		assertEquals("12AM–1AM: 1200 walking, 300 running, 66.0 kcal", chart.valueLabel.getText().toString());
		// The wait is real time and longer than the 3 s the legend stays; idling the looper
		// afterwards lets the hide take effect.
		Thread.sleep(3300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, chart.valueLabel.getVisibility());

		// the teaser nags until an award has progress; the 15 s refresh then shows that award
		assertEquals("Keep walking to earn your first award.", text(android.R.id.summary));
		new AchievementTracker(activity).setProgress("first1000", 40);
		// The fragment list is private, so it is read by reflection; index 0 is the steps
		// fragment.
		List<?> fragments = ReflectionHelpers.getField(activity, "fragments");
		// Runs the 15 s refresh once by hand, and idling 600 ms lets its posted updates land.
		new UpdateTimerTask((StepsFragment) fragments.get(0)).run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("First 1000", text(android.R.id.title));
		ProgressBar progress = (ProgressBar) activity.findViewById(IdResources.progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
	}

	@Test
	public void resetZeroesTheTripOnlyWhenConfirmed() {
		open();
		View reset = activity.findViewById(IdResources.buttonReset);
		reset.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset trip count?", shadowOf(dialog).getMessage().toString());
		// Cancel closes the dialog and leaves both the shown trip and the stored trip at 700.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runService();
		assertFalse(dialog.isShowing());
		assertEquals("700", text(IdResources.textTripCount));
		assertEquals(700, stats.getTripSteps());

		reset.performClick();
		// Confirm sends the reset to the service, which zeroes the stored trip, and the tab then
		// shows 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runService();
		assertEquals("0", text(IdResources.textTripCount));
		assertEquals(0, stats.getTripSteps());
	}

	@Test
	public void shareOffersTodaysCaptionAndChartImage() throws Exception {
		open();
		activity.findViewById(IdResources.buttonPublish).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent, which carries the caption and an image URI.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Today I walked 1500 steps:"));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image must be readable through the content resolver and must not be empty.
		assertTrue(activity.getContentResolver().openInputStream(image).readAllBytes().length > 0);
	}

	@Test
	public void imperialUnitsShowMiles() {
		// Written before open(), so the tab's first render already uses miles.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefUnits", "english").commit();
		open();
		assertEquals("0.7 mi", text(IdResources.textDistance));
		assertEquals("23 mi", text(IdResources.allTimeDistanceText));
	}
}
