/*
 * ChartView for a day of hourly bars whose touch text names the hour range along with that hour's
 * walking steps, running steps and curve value. Its init runs after ChartView's, so the context
 * field it reads is already set. It turns off the curve unless DeviceUtils reports the pro app.
 */
package com.ixlalor.stepscommon.steps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyChartView extends ChartView {

    SimpleDateFormat timeFormat;
    String legend;

    Calendar calendar;

    public DailyChartView(Context context) {
        super(context);
        init (context);
    }

    public DailyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init (context);
    }

    @SuppressLint("SimpleDateFormat")
    private void init(Context context) {
        // Fake the date so it is usable as date
        calendar = Calendar.getInstance();
        // Month 6 is July, because Calendar months count from zero; only the hour is formatted
        // later, so the day is never shown.
        calendar.set(1965, 6, 29);

        // Select the appropriate time format
        if (android.text.format.DateFormat.is24HourFormat(this.context)) {
            // Use 24-hour date format
            timeFormat = new SimpleDateFormat("H");
        }
        else {
            // Use 12-hour date format
            timeFormat = new SimpleDateFormat("ha");
        }

        // Get legend format
        legend = getResources().getString(Strings.dailyChartLegend);
        // ChartView draws the curve only when smoothCurve is true, so without the pro app no curve
        // appears.
        style.smoothCurve = DeviceUtils.isProApp(context);
    }

    @Override
    public final String getLabelText(int index) {
        String text = "";
        // Returns an empty string when any of the three arrays is too short for the index.
        if (walkingSteps.length > index && runningSteps.length > index && curveValues.length > index) {
            calendar.set(Calendar.HOUR_OF_DAY, index);
            Date from = calendar.getTime();
            // For index 23 this sets hour 24, which the lenient Calendar rolls to hour 0 of the
            // next day, so the range ends at midnight.
            calendar.set(Calendar.HOUR_OF_DAY, index + 1);
            Date to = calendar.getTime();
            text = String.format(legend,
                    timeFormat.format(from),
                    timeFormat.format(to),
                    walkingSteps[index],
                    runningSteps[index],
                    curveValues[index]);
        }
        return text;
    }
}
