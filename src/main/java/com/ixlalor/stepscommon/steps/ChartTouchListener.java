/*
 * Maps a touch on a ChartView to a bar index, shows that bar's text in the value label, and
 * restarts a Timer that later hides the label through HideLabelTask. The index comes from the
 * style's copy of the arrays, which onDraw refreshes, and is then checked again against the view's
 * own walking array before the text is built.
 */
package com.ixlalor.stepscommon.steps;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class ChartTouchListener implements View.OnTouchListener {
    final ChartView chartView;

    ChartTouchListener(ChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Compute the index of the currently pressed point
                ChartStyle style = chartView.style;
                float x = event.getX();
                int selectedIndex;
                if (style.walkingSteps == null || style.walkingSteps.length == 0) {
                    selectedIndex = -1;
                } else {
                    // The per-bar slot is integer-divided before the float division: with width
                    // 200, padding 10 and 24 bars the slot is 180 / 24 = 7, so x = 87 gives (87 -
                    // 10) / 7 = 11.
                    selectedIndex = (int) ((x - style.padding) / ((style.width - style.padding * 2) / style.walkingSteps.length));
                    // Touches in the left or right padding clamp to the first or last bar.
                    if (selectedIndex < 0) selectedIndex = 0;
                    if (selectedIndex >= style.walkingSteps.length) selectedIndex = style.walkingSteps.length - 1;
                }

                // Show the date and value labels
                if (selectedIndex >= 0 && chartView.walkingSteps != null && chartView.walkingSteps.length > selectedIndex) {
                    // Show labels
                    chartView.valueLabel.setText(chartView.getLabelText(selectedIndex));
                    chartView.valueLabel.setVisibility(View.VISIBLE);
                    chartView.invalidate();

                    // Reset hide timer
                    if (chartView.hideTimer != null) chartView.hideTimer.cancel();
                    // Cancelling the old Timer first leaves only one pending hide, so the label
                    // disappears hideDelayMillis after the last touch.
                    chartView.hideTimer = new Timer();
                    chartView.hideTimer.schedule(new HideLabelTask(chartView), chartView.hideDelayMillis);
                }

                break;

            case MotionEvent.ACTION_UP:
                // Nothing to do here
                break;
        }

        // Enable pulling the cursor afterwards
        return true;
    }
}
