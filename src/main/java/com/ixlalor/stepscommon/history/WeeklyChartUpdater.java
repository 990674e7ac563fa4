/*
 * Writes the weekly chart's header: the week's first and last dates, its total steps, a distance
 * and an energy figure, filled into a localized template.
 */
package com.ixlalor.stepscommon.history;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.NumberFormatter;
import com.ixlalor.stepscommon.model.TimeUtils;

import java.util.Date;

/**
 * Weekly chart header updater used in ChartsPage.
 */
final class WeeklyChartUpdater implements ChartUpdater {

	final ChartsPage page;

	WeeklyChartUpdater(ChartsPage page) {
        this.page = page;
    }

	@Override
	public final void refresh() {
		// Both bounds are derived from whichever date the chart currently shows, so they follow
		// each navigation.
		Date startDate = TimeUtils.startOfWeek(page.weeklyChart.getDate());
		Date endDate = TimeUtils.endOfWeek(page.weeklyChart.getDate());
		
		// change text in top view
		String template = page.activity.getString(Strings.weeklyNaviChartTitle);
		// All steps go in the first argument with 0 for the second; distance below is steps times
		// step length over 1000.
		String energy = NumberFormatter.formatCalories(page.calorieCalculator.getCalories(page.weeklyChart.totalSteps, 0), page.activity);
		String distance = NumberFormatter.formatDistance(page.weeklyChart.totalSteps * page.calorieCalculator.getStepLength() / 1000.0, page.activity);
		// The template must take its arguments in this order: start date, end date, steps,
		// distance, energy.
		page.weeklyLabel.setText(String.format(template,
				TimeUtils.formatDateMedium(startDate),
				TimeUtils.formatDateMedium(endDate),
				page.weeklyChart.totalSteps, distance, energy));
	}
}
