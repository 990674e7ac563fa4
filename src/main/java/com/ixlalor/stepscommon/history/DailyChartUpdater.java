/*
 * Writes the daily chart's header: the chart's date, its total step count, a distance and an
 * energy figure, filled into a localized template.
 */
package com.ixlalor.stepscommon.history;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.NumberFormatter;
import com.ixlalor.stepscommon.model.TimeUtils;

/**
 * Daily chart header updater used in ChartsPage.
 */
final class DailyChartUpdater implements ChartUpdater {

	final ChartsPage page;

	DailyChartUpdater(ChartsPage page) {
        this.page = page;
    }

	@Override
	public final void refresh() {
        String template = page.activity.getString(Strings.dailyNaviChartTitle);
        // All steps go in the first argument with 0 for the second, the same (walking, running)
        // order TableLoadTask uses.
        String energy = NumberFormatter.formatCalories(page.calorieCalculator.getCalories(page.dailyChart.totalSteps, 0), page.activity);
        // Distance is steps times step length over 1000; for example, 8000 steps at a length of
        // 0.7 gives 5.6.
        String distance = NumberFormatter.formatDistance(page.dailyChart.totalSteps * page.calorieCalculator.getStepLength() / 1000.0, page.activity);
        page.dailyLabel.setText(String.format(template,
				TimeUtils.formatDateLong(page.dailyChart.getDate()),
				page.dailyChart.totalSteps, distance, energy));
	}


}
