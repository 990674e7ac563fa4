/*
 * Sets up the history page's three navigable bar charts (daily, weekly and monthly) inside a view
 * that already holds their widgets. Each chart is paired with a header label, a SegmentedGroup of
 * navigation buttons driven by a ChartNavigatorListener, and a ChartUpdater that rewrites the
 * label after each move. The updaters read this page's package-level fields (activity,
 * calorieCalculator, the charts and the labels) directly, so those fields must be assigned before
 * any refresh runs.
 */
package com.ixlalor.stepscommon.history;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.steps.NaviDailyChartView;
import com.ixlalor.stepscommon.steps.NaviMonthlyChartView;
import com.ixlalor.stepscommon.steps.NaviWeeklyChartView;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * "Charts" history page view.
 * Contains three charts with bars:
 *  * daily
 *  * weekly
 *  * monthly
 */
public final class ChartsPage {
	
	public final String pageName = "ChartsPage";
	Fragment fragment;
	Activity activity;
	View view;

	StepStats stepStats;
	/**
	 * Shared by all three updaters to turn a chart's total steps into the energy and distance
	 * shown in its label.
	 */
	CalorieCalculator calorieCalculator;

	/**
	 * Each label, chart and navigator trio is read by the matching updater through this page.
	 */
	TextView dailyLabel;
	NaviDailyChartView dailyChart;
	SegmentedGroup dailyNavigator;

	TextView weeklyLabel;
	NaviWeeklyChartView weeklyChart;
	SegmentedGroup weeklyNavigator;

	TextView monthlyLabel;
	NaviMonthlyChartView monthlyChart;
	SegmentedGroup monthlyNavigator;


	/**
	 * The view must contain all nine label, chart and navigator ids looked up below, or the casts
	 * and calls fail.
	 */
	public ChartsPage(Fragment fragment, View view) {
		super();
		this.fragment = fragment;
		activity = fragment.getActivity();
		this.view = view;

		stepStats = new StepStats(activity);
		calorieCalculator = new CalorieCalculator(activity);

		// daily chart
		dailyLabel = (TextView)this.view.findViewById(IdResources.dailyChartLabel);
        dailyChart = (NaviDailyChartView)this.view.findViewById(IdResources.dailyNaviChart);
        // Must come before the listener is built, because the listener's constructor immediately
        // enables or disables the previous and next buttons from the chart's current position.
        dailyChart.goToToday();
        ChartUpdater dailyUpdater = new DailyChartUpdater(this);
        dailyNavigator = (SegmentedGroup)this.view.findViewById(IdResources.dailyNavigator);
        dailyNavigator.setOnCheckedChangeListener(new ChartNavigatorListener(this, dailyChart, dailyUpdater, dailyNavigator));
        // The listener refreshes only after a navigation click, so this call fills the label for
        // the initial "today" position.
        dailyUpdater.refresh();

        // weekly chart
        weeklyLabel = (TextView)this.view.findViewById(IdResources.weeklyChartLabel);
        weeklyChart = (NaviWeeklyChartView)this.view.findViewById(IdResources.weeklyNaviChart);
        weeklyChart.goToToday();
        ChartUpdater weeklyUpdater = new WeeklyChartUpdater(this);
        weeklyNavigator = (SegmentedGroup)this.view.findViewById(IdResources.weeklyNavigator);
        weeklyNavigator.setOnCheckedChangeListener(new ChartNavigatorListener(this, weeklyChart, weeklyUpdater, weeklyNavigator));
        weeklyUpdater.refresh();

        // monthly chart
        monthlyLabel = (TextView)this.view.findViewById(IdResources.monthlyChartLabel);
        monthlyChart = (NaviMonthlyChartView)this.view.findViewById(IdResources.monthlyNaviChart);
        monthlyChart.goToToday();
        ChartUpdater monthlyUpdater = new MonthlyChartUpdater(this);
        monthlyNavigator = (SegmentedGroup)this.view.findViewById(IdResources.monthlyNavigator);
        monthlyNavigator.setOnCheckedChangeListener(new ChartNavigatorListener(this, monthlyChart, monthlyUpdater, monthlyNavigator));
        monthlyUpdater.refresh();
	}
	
}
