/*
 * Fills a month header row on the UI thread, writing the formatted month into the date cell.
 */
package com.ixlalor.stepscommon.history;

import android.widget.TableRow;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;

import java.text.DateFormat;
import java.util.Date;

final class RowHeaderUpdater implements Runnable {
	final TableLoadTask task;
	final TableRow row;
	final DateFormat format;
	final Date date;

	RowHeaderUpdater(TableLoadTask task, TableRow row, DateFormat format, Date date) {
     super();
     this.task = task;
     this.row = row;
     this.format = format;
     this.date = date;
 }

	/**
	 * The row comes from the same layout as the table's column header, so the other four cells are
	 * blanked to leave only the month text.
	 */
	@Override
	public final void run() {
		// update date header
		((TextView)row.findViewById(IdResources.date)).setText("\n" +
				format.format(date));

		// clear out data just in case it shows up
		((TextView)row.findViewById(IdResources.total)).setText("");
		((TextView)row.findViewById(IdResources.walking)).setText("");
		((TextView)row.findViewById(IdResources.running)).setText("");
		((TextView)row.findViewById(IdResources.calories)).setText("");
	}
}
