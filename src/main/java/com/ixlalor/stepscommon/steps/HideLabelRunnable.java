/*
 * Hides the value label of the task's chart; HideLabelTask posts it to the UI thread, where view
 * changes must run.
 */
package com.ixlalor.stepscommon.steps;

import android.view.View;

final class HideLabelRunnable implements Runnable {
    final HideLabelTask task;

    HideLabelRunnable(HideLabelTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.chartView.valueLabel.setVisibility(View.INVISIBLE);
    }
}
