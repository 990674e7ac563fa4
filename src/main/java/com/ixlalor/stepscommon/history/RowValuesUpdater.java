package com.ixlalor.stepscommon.history;

import android.widget.TableRow;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;

/**
 * Fills one day row on the UI thread with values captured in the background loop.
 */
final class RowValuesUpdater implements Runnable {
	final TableLoadTask task;
	final TableRow row;
	final String date;
	final int walkingSteps;
	final int runningSteps;
	final String calories;
	final boolean alternateRow;

	RowValuesUpdater(
		TableLoadTask task, 
		TableRow row, 
		String date, 
		int walkingSteps, 
		int runningSteps, 
		String calories
		) {
		super();
		this.task = task;
		this.row = row;
		this.date = date;
		this.walkingSteps = walkingSteps;
		this.runningSteps = runningSteps;
		this.calories = calories;
		// Taken now, in row order: the loop flips the page's flag for the next row before this
		// runs on the UI thread.
		this.alternateRow = task.page.alternateRow;
	}

	@Override
	public final void run() {
		// update total values
		((TextView)row.findViewById(IdResources.date)).setText(
				date);
		// Walking plus running. For example, 3000 + 500 gives 3500.
		int total = walkingSteps + runningSteps;
		((TextView)row.findViewById(IdResources.total)).setText(
				String.valueOf(total));

		((TextView)row.findViewById(IdResources.walking)).setText(
				String.valueOf(walkingSteps));
		((TextView)row.findViewById(IdResources.running)).setText(
				String.valueOf(runningSteps));
		((TextView)row.findViewById(IdResources.calories)).setText(
				calories);

		// The background is only ever set, never cleared back.
		if(alternateRow) {
			row.setBackgroundColor(task.page.headerColor);
		}
	}
}
