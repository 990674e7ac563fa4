/*
 * Carries one batch from TableLoadTask's background work to onPostExecute: the built rows and the
 * hour where scanning stopped.
 */
package com.ixlalor.stepscommon.history;

import android.widget.TableRow;

import java.util.ArrayList;

final class TableLoadResult {
	final TablePage page;
	public int requestedHour;
    public int lastHour;
    public ArrayList<TableRow> rows;
    TableLoadResult(TablePage page) {
        this.page = page;
    }
}
