/*
 * Writes the monthly chart's header: the month's first and last dates, its total steps, a distance
 * and an energy figure, filled into a localized template.
 */
package com.ixlalor.stepscommon.history;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.NumberFormatter;
import com.ixlalor.stepscommon.model.TimeUtils;

import java.util.Date;

/**
 * Monthly chart header updater used in ChartsPage.
 */
final class MonthlyChartUpdater implements ChartUpdater {

	final ChartsPage page;
	
	MonthlyChartUpdater(ChartsPage page) {
        this.page = page;
    }

	@Override
	public final void refresh() {
		// Both bounds are derived from whichever date the chart currently shows, so they follow
		// each navigation.
		Date startDate = TimeUtils.startOfMonth(page.monthlyChart.getDate());
		Date endDate = TimeUtils.endOfMonth(page.monthlyChart.getDate());
		String template = page.activity.getString(Strings.monthlyNaviChartTitle);

		String energy = NumberFormatter.formatCalories(page.calorieCalculator.getCalories(page.monthlyChart.totalSteps, 0), page.activity);
		String distance = NumberFormatter.formatDistance(page.monthlyChart.totalSteps * page.calorieCalculator.getStepLength() / 1000.0, page.activity);
		// The template must take its arguments in this order: start date, end date, steps,
		// distance, energy.
		page.monthlyLabel.setText(String.format(template,
				TimeUtils.formatDateMedium(startDate),
				TimeUtils.formatDateMedium(endDate),
				page.monthlyChart.totalSteps, distance, energy));
	}




}
