/*
 * Shows 24 hourly bars starting at the hour of the shown date, filled from StepStats, with a
 * calorie curve from CalorieCalculator. The bars stay zero until setDate runs, either through
 * goToToday or a direct call. Navigation counts hours since the epoch: going back is allowed while
 * the shown hour is above firstSeenHour, and going forward while it is below the current hour.
 */
package com.ixlalor.stepscommon.steps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.AttributeSet;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class NaviDailyChartView extends NaviChartView {

    Date date;

    StepStats stepData;
    CalorieCalculator calorieCalculator;

    String legend;
    Calendar calendar;
    SimpleDateFormat timeFormat;
    int firstSeenHour;

    public NaviDailyChartView(Context context) {
        this(context, null);
    }

    public NaviDailyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        walkingSteps = new int[24];
        runningSteps = new int[24];
        // Replaces the arrays ChartView created, and the style picks these up at the next draw;
        // setDate fills them in place, so their length stays 24.
        curveValues = new float[24];

        date = new Date();

        stepData = new StepStats(context);
        calorieCalculator = new CalorieCalculator(context);

        // Fake the date so it is usable as date
        calendar = Calendar.getInstance();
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

        // Falls back to the current hour when the package lookup fails, which leaves canGoPrevious
        // false for the current hour.
        firstSeenHour = TimeUtils.getHoursSinceEpoch(new Date());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Install time in milliseconds becomes whole hours; 7,200,000 ms gives 2.
            firstSeenHour = (int)(pi.firstInstallTime / 1000 / 60 / 60);
        }
        catch (Throwable e) {
        }

        // Don't go earlier than the earliest supported date
        Date earliestDate = new GregorianCalendar(2013, 5 - 1, 1, 0, 0, 0).getTime();
        // GregorianCalendar months are zero-based, hence 5 - 1; a firstSeenHour before this hour
        // is raised to it.
        int earliestHour = TimeUtils.getHoursSinceEpoch(earliestDate);
        if (firstSeenHour < earliestHour) {
            firstSeenHour = earliestHour;
        }
    }

    @Override
    public final Boolean canGoPrevious() {
        int shownHour = TimeUtils.getHoursSinceEpoch(date);
        return shownHour > firstSeenHour;
    }

    @Override
    public final String getLabelText(int index) {
        // No bounds check is made here, so the index must be below 24; the touch listener ensures
        // this by checking the view's walkingSteps length.
        calendar.set(Calendar.HOUR_OF_DAY, index);
        Date from = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, index + 1);
        Date to = calendar.getTime();
        return String.format(legend,
                timeFormat.format(from),
                timeFormat.format(to),
                walkingSteps[index],
                runningSteps[index],
                curveValues[index]);
    }

    @Override
    public final Boolean canGoNext() {
        int currentHour = TimeUtils.getHoursSinceEpoch(new Date());
        int shownHour = TimeUtils.getHoursSinceEpoch(date);
        return currentHour > shownHour;
    }

    @Override
    public final void goPrevious() {
        if (canGoPrevious()) {
            int hour = TimeUtils.getHoursSinceEpoch(date);
            hour--;
            // Casting to long before multiplying keeps hour * 3,600,000 from overflowing an int;
            // the new Date is the start of the hour before the shown one.
            setDate(new Date((long) hour * 60 * 60 * 1000));
        }
    }

    @Override
    public final void goNext() {
        if (canGoNext()) {
            int hour = TimeUtils.getHoursSinceEpoch(date);
            // From shown hour H the new window starts at hour H + 25.
            hour += 25; // Step into the next day
            setDate(new Date((long) hour * 60 * 60 * 1000));
        }
    }

    @Override
    public final void goToToday() {
        setDate(new Date());
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
        totalSteps = 0;

        int firstHour = TimeUtils.getHoursSinceEpoch(this.date);
        for (int i = 0; i < 24; i++) {
            int currHour = firstHour + i;
            walkingSteps[i] = stepData.getWalkStepsAt(currHour);
            runningSteps[i] = stepData.getRunStepsAt(currHour);
            // The curve value is calories divided by 1000, kept as a float.
            curveValues[i] = (float) calorieCalculator.getCalories(walkingSteps[i], runningSteps[i]) / 1000f;
            totalSteps += walkingSteps[i] + runningSteps[i];
        }
        // The marker shows only while the shown hour is the current hour.
        setMarkerVisible(TimeUtils.getHoursSinceEpoch(new Date()) == TimeUtils.getHoursSinceEpoch(this.date));

        // postInvalidate may be called off the UI thread; onDraw then copies these arrays into the
        // style.
        postInvalidate();
    }
}
