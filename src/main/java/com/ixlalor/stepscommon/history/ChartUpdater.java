package com.ixlalor.stepscommon.history;

/**
 * interface allowing ChartsPage to update a chart header whenever the chart is navigated
 */
interface ChartUpdater {
	/**
	 * function that is called whenever the header needs to be updated
	 */
	void refresh();
}
