package com.ixlalor.stepscommon.history;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixlalor.stepscommon.ColorResources;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.steps.NaviChartView;

import java.util.ArrayList;

/**
 * Listener controlling the behavior of navigation buttons under the Chart.
 */
final class ChartNavigatorListener implements RadioGroup.OnCheckedChangeListener{

	NaviChartView chart;
	ChartUpdater refresher;
	ArrayList<RadioButton> radioButtons;
	final ChartsPage page;

	
	/**
	 * chart - a chart that will be controlled
	 * refresher - refresher assigned to the chart
	 * navigator - group whose buttons are disabled when goNext/goPrevious is not possible
	 */
	public ChartNavigatorListener(ChartsPage page, NaviChartView chart, ChartUpdater refresher, RadioGroup navigator) {
		super();
		this.page = page;
		this.chart = chart;
		this.refresher = refresher;
		this.radioButtons = new ArrayList<RadioButton>();
		// Only direct RadioButton children are collected. Enabling only works when exactly three
		// are found.
		int childCount = navigator.getChildCount();
		for (int i = 0; i < childCount; ++i){
			View v = navigator.getChildAt(i);
			if (v instanceof RadioButton){
				// does trick, as there are RadioButtons inside SegmentedRadioButtons
				this.radioButtons.add((RadioButton)v);
			}
		}
		updateButtonStates();
	}
	
	/**
	 * Changes buttons state according to the state of the chart
	 * This ensures that user cannot mindlessly navigate back in history to the past
	 * nor see the data in the future
	 */
	private void updateButtonStates(){
		// With any other count the buttons are left untouched. Index 0 is "previous" and index 2
		// is "next". The middle button is never disabled.
		if (radioButtons.size() == 3){
			boolean canGoPrevious = chart.canGoPrevious();
			boolean canGoNext = chart.canGoNext();
			
			radioButtons.get(0).setEnabled(canGoPrevious);
			radioButtons.get(2).setEnabled(canGoNext);
			if (canGoPrevious){
				radioButtons.get(0).setTextColor(page.activity.getResources().getColor(ColorResources.chart_radio_text_enabled));
			} else {
				radioButtons.get(0).setTextColor(page.activity.getResources().getColor(ColorResources.chart_radio_text_disabled));
			}
			if (canGoNext){
				radioButtons.get(2).setTextColor(page.activity.getResources().getColor(ColorResources.chart_radio_text_enabled));
			} else {
				radioButtons.get(2).setTextColor(page.activity.getResources().getColor(ColorResources.chart_radio_text_disabled));
			}
		}
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The clearCheck call below fires this listener again with -1. This guard ignores that
		// call so the chart is not moved twice.
		if (group.getCheckedRadioButtonId() != -1){
			if (checkedId == IdResources.leftButton){
				chart.goPrevious();
			} else if (checkedId == IdResources.middleButton){
				chart.goToToday();
			} else {
				chart.goNext();
			}
			
			// RadioGroup only reports changes, so clearing the check lets the same button be
			// pressed repeatedly.
			group.clearCheck();
			updateButtonStates();
			// The button states and the header are both derived from the chart after it has moved.
			refresher.refresh();
		}
		
	}

}
