/*
 * Builds TablePage rows off the UI thread, stepping backwards from the requested hour in 24-hour
 * jumps until it passes firstHour or emits 21 day rows. Each step sums walking and running steps
 * over a 24-hour window, adds a month header row when the month differs from page.lastMonthSeen,
 * and adds a day row when the day differs from page.lastDaySeen. Cell texts are set through
 * runOnUiThread, while the rows are attached only in onPostExecute. That method then starts the
 * next task from the stopping hour, so batches run one after another and share the page's month,
 * day and alternation state.
 */
package com.ixlalor.stepscommon.history;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.TableRow;

import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Loads up to 21 day rows of TablePage in the background
 */
final class TableLoadTask extends AsyncTask<Integer, Void, Object>{
	final TablePage page;

	TableLoadTask(TablePage page) {
        this.page = page;
    }

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Object doInBackground(Integer... hours) {
		int requestedHour = hours[0];
		final ArrayList<TableRow> newRows = new ArrayList<TableRow>();

		int hour = requestedHour;
		int count = 0;
		while (hour >= page.firstHour) {
			// The window runs from hour - 23 to hour, 24 hours inclusive; for hour 1023 that is
			// hours 1000 to 1023.
			int walking = page.stepStore.getWalkStepsBetween(hour - 23, hour);
			int running = page.stepStore.getRunStepsBetween(hour - 23, hour);
			// The calculator's value is divided by 1000 and truncated to a whole number before it
			// is shown with the kcal label.
			long energy = (long)(page.calorieCalculator.getCalories(walking, running) / 1000.0);

			// Format result.
			final String energyString = NumberFormat.getInstance().format(energy) +
					" " + page.activity.getString(Strings.kcal);

			// Determine whether the month has changed.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// The long cast precedes the multiplication, so large hour counts do not overflow int;
			// hour - 23 = 24 gives 86,400,000 ms.
			cal.setTimeInMillis((long)(hour - 23) * 3600l * 1000l);
			final Date rowDate = cal.getTime();

			boolean newMonth = false;
			// The first row ever seen always opens a month header, which also starts
			// page.lastMonthSeen.
			if(page.lastMonthSeen == null) {
				newMonth = true;
				page.lastMonthSeen = rowDate;
			}
			else {
				cal = Calendar.getInstance();
				cal.setTime(rowDate);
				int thisMonth = cal.get(Calendar.MONTH);
				int thisYear = cal.get(Calendar.YEAR);
				cal.setTime(page.lastMonthSeen);
				int lastMonth = cal.get(Calendar.MONTH);
				if(thisYear != cal.get(Calendar.YEAR) ||
						thisMonth != lastMonth) {
					newMonth = true;
					page.lastMonthSeen = rowDate;
				}
			}

			if(newMonth) {
				// insert a row for the month header
				final TableRow monthRow = (TableRow)LayoutInflater.from(
						page.activity).inflate(Layout.daily_step_header, null);

				// The header text is set on the UI thread.
				final DateFormat monthFormat = new SimpleDateFormat(
						page.activity.getText(Strings.dateFormatWithoutDay).toString());
				monthFormat.setTimeZone(TimeZone.getDefault());

				page.activity.runOnUiThread(new RowHeaderUpdater(this, monthRow, monthFormat, rowDate));

				newRows.add(monthRow);

				// Resetting alternation means the first day row under each month header gets no
				// tinted background.
				page.alternateRow = false;
			}

			// Determine if the day has changed
			boolean dayChanged = false;
			// Days are compared by year and day-of-year, so two windows falling on the same
			// calendar day yield a single row.
			if(page.lastDaySeen == null) {
				dayChanged = true;
				page.lastDaySeen = rowDate;
			}
			else {
				cal = Calendar.getInstance();
				cal.setTime(rowDate);
				int thisDay = cal.get(Calendar.DAY_OF_YEAR);
				int thisYear = cal.get(Calendar.YEAR);
				cal.setTime(page.lastDaySeen);
				int lastDay = cal.get(Calendar.DAY_OF_YEAR);
				if(thisYear != cal.get(Calendar.YEAR) ||
						thisDay != lastDay) {
					dayChanged = true;
					page.lastDaySeen = rowDate;
				}
			}

			if(dayChanged) {
				// Format the date correctly.
				final String dateStr = DateFormat.getDateInstance(
						DateFormat.MEDIUM).format(rowDate);

				// Create a new cell and add it to the table.
				final TableRow tr = (TableRow)LayoutInflater.from(page.activity)
						.inflate(Layout.daily_step_item, null);

				page.activity.runOnUiThread(
						new RowValuesUpdater(this, tr, dateStr, walking, running, energyString));
				// The flag is flipped only after RowValuesUpdater has captured its current value
				// in its constructor.
				page.alternateRow = !page.alternateRow;
				newRows.add(tr);

				// Breaking here skips the hour decrement, so the next batch starts on this same
				// day; lastDaySeen already matches it, so no duplicate row is added.
				if (++count == 21) {
					break;
				}
			}
			hour -= 24;
		}
		TableLoadResult result = new TableLoadResult(page);
		result.requestedHour = requestedHour;
		// A value below firstHour means the scan reached the start of the history.
		result.lastHour = hour;
		result.rows = newRows;
		return result;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object res){
		TableLoadResult result = (TableLoadResult)res;
		
		// Rows are attached here on the UI thread; their texts were queued earlier with
		// runOnUiThread.
		for(TableRow row : result.rows) {
			page.table.addView(row);
		}

		// If we haven't reached the end, load some more.
		if(result.lastHour >= page.firstHour) {
			// Each batch starts the next one, so rows are added in strictly descending date order.
			new TableLoadTask(page).execute(result.lastHour);
		}
	}
}
