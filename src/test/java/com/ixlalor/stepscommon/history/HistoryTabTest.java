/*
 * Checks the History tab of StartActivity. Steps are written per hour index into StepStats, before
 * or after the tab opens, and the tests read the chart labels, the touch value label, the
 * navigator buttons and the daily table. open sets the install time through the package info and
 * clicks the second tab. The @Before hook makes each AsyncTask run on its own thread and waits for
 * it, so background table loading finishes before the test goes on.
 */
package com.ixlalor.stepscommon.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.steps.NaviChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Application app = RuntimeEnvironment.getApplication();
	private final StepStats stats = new StepStats(app);
	private final int today = TimeUtils.getHoursSinceEpoch(new Date());
	private StartActivity activity;

	@Before
	public void loadTableInTheBackgroundOneBatchAtATime() {
		// Each task runs on a new thread that is joined before execute returns, so the work stays
		// off the main thread yet completes in order.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread thread = new Thread(task);
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Opens the main screen on the History tab, the app installed the given days ago. */
	private void open(int daysSinceInstall) {
		// The install time sets how far back history reaches; 40 days gives 41 day rows in the
		// table test.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
				System.currentTimeMillis() - daysSinceInstall * DAY;
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		((ViewGroup) activity.findViewById(IdResources.tabLayout)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String[] cells(View row) {
		String[] cells = new String[((ViewGroup) row).getChildCount()];
		for (int i = 0; i < cells.length; i++)
			cells[i] = ((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString();
		return cells;
	}

	@Test
	public void historyShowsChartsAndSwitchesToTheTable() {
		stats.hourlyWalk.setValue(today, 1000);
		stats.hourlyRun.setValue(today + 2, 500);
		stats.hourlyWalk.setValue(today - 24 + 5, 2000);
		open(40);
		Date now = new Date();
		// Today holds 1000 walking plus 500 running, so 1500; yesterday's 2000 count in the week
		// and month totals only when those periods began before today.
		int week = 1500 + (TimeUtils.getStartOfWeekHours(now) < today ? 2000 : 0);
		int month = 1500 + (TimeUtils.getMonthStartHours(now) < today ? 2000 : 0);
		assertEquals(TimeUtils.formatDateLong(now) + ": 1500 steps, 1.1 km, 65 kcal", text(IdResources.dailyChartLabel));
		assertTrue(text(IdResources.weeklyChartLabel).contains(": " + week + " steps"));
		assertTrue(text(IdResources.monthlyChartLabel).contains(": " + month + " steps"));

		NaviChartView daily = (NaviChartView) activity.findViewById(IdResources.dailyNaviChart);
		daily.draw(new Canvas());
		// Touching at x=1, y=50 selects the leftmost hour, which holds today's 1000 walking steps.
		daily.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 50, 0));
		assertEquals("12AM–1AM: 1000 walking, 0 running, 44.0 kcal", daily.valueLabel.getText().toString());

		// The daily navigator's left button moves one day back.
		activity.findViewById(IdResources.dailyNavigator).findViewById(IdResources.leftButton).performClick();
		assertEquals(TimeUtils.formatDateLong(new Date(now.getTime() - DAY)) + ": 2000 steps, 1.5 km, 87 kcal",
				text(IdResources.dailyChartLabel));

		click(IdResources.tableButton);
		TableLayout table = (TableLayout) activity.findViewById(IdResources.dailyTable);
		// Row 0 is the column header and row 1 a month header, so today's row is 2.
		assertArrayEquals(new String[] { "", "Total", "Walking", "Running", "kcal" }, cells(table.getChildAt(0)));
		String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(now);
		assertArrayEquals(new String[] { date, "1500", "1000", "500", "65 kcal" }, cells(table.getChildAt(2)));

		click(IdResources.chartsButton);
		assertTrue(text(IdResources.dailyChartLabel).endsWith(": 1500 steps, 1.1 km, 65 kcal"));
	}

	@Test
	public void navigationStopsAtTheFirstSeenAndTheCurrentPeriod() {
		open(40);
		// the only steps lie in the install hour
		stats.hourlyWalk.setValue((int) ((System.currentTimeMillis() - 40 * DAY) / 3600000), 100);
		int[][] charts = { { IdResources.dailyNavigator, IdResources.dailyNaviChart },
				{ IdResources.weeklyNavigator, IdResources.weeklyNaviChart },
				{ IdResources.monthlyNavigator, IdResources.monthlyNaviChart } };
		for (int[] ids : charts) {
			View navigator = activity.findViewById(ids[0]);
			View previous = navigator.findViewById(IdResources.leftButton);
			View next = navigator.findViewById(IdResources.rightButton);
			assertFalse(next.isEnabled());
			// At most 60 presses back; the loop stops once previous is disabled at the install
			// period.
			for (int i = 0; i < 60 && previous.isEnabled(); i++)
				previous.performClick();
			assertFalse(previous.isEnabled());
			assertTrue(next.isEnabled());
			// The first period reached holds the 100 install-hour steps.
			assertEquals(100, ((NaviChartView) activity.findViewById(ids[1])).totalSteps);

			// The middle button returns to the current period.
			navigator.findViewById(IdResources.middleButton).performClick();
			assertTrue(previous.isEnabled());
			assertFalse(next.isEnabled());
		}
	}

	@Test
	public void tableListsEachDayBackToInstallWithMonthHeaders() {
		open(40);
		click(IdResources.tableButton);
		TableLayout table = (TableLayout) activity.findViewById(IdResources.dailyTable);
		DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
		DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		Calendar day = Calendar.getInstance();
		int row = 1, stripe = 0;
		// d runs from 0 to 40, one row for each day from today back to the install day.
		for (int d = 0; d <= 40; d++, day.add(Calendar.DATE, -1)) {
			// going back, a month starts at its last day
			if (d == 0 || day.get(Calendar.DAY_OF_MONTH) == day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				assertEquals("\n" + monthFormat.format(day.getTime()), cells(table.getChildAt(row++))[0]);
				stripe = 0;
			}
			View dayRow = table.getChildAt(row++);
			assertEquals(dayFormat.format(day.getTime()), cells(dayRow)[0]);
			// Day rows alternate backgrounds, and the stripe count restarts at each month header,
			// so the first day under a header has none.
			assertEquals(stripe++ % 2 == 1, dayRow.getBackground() != null);
		}
		// No rows follow the install day.
		assertEquals(row, table.getChildCount());
	}
}
