/*
 * Runs on the Timer thread and posts a HideLabelRunnable to the UI thread; if the chart's context
 * is not an Activity it does nothing, and the label stays shown.
 */
package com.ixlalor.stepscommon.steps;

import android.app.Activity;

import java.util.TimerTask;

final class HideLabelTask extends TimerTask {
    final ChartView chartView;

    HideLabelTask(ChartView chartView) {
        super();
        this.chartView = chartView;
    }

    @Override
    public final void run() {
        if (chartView.context instanceof Activity) {
            Activity activity = (Activity)chartView.context;
            activity.runOnUiThread(new HideLabelRunnable(this));
        }
    }
}
