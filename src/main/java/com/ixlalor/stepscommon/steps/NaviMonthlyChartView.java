/*
 * Shows one bar per day of the shown month, each bar holding that day's 24 hours of walking and
 * running steps, with a calorie curve. setDate reallocates the arrays to the month's length and
 * sets the last label to that length, so the label row reads 1 to the day count. Going back stops
 * at the month holding firstSeenHour, the earlier of the install hour and a stored "firstSeen"
 * profile stamp. Going forward stops once the month reaches the current hour.
 */
package com.ixlalor.stepscommon.steps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.settings.ProfileSettings;

import java.util.Calendar;
import java.util.Date;

public class NaviMonthlyChartView extends NaviChartView {

    Date date;

    StepStats stepData;
    CalorieCalculator calorieCalculator;
    int firstSeenHour;

    public NaviMonthlyChartView(Context context) {
        this(context, null);
    }

    public NaviMonthlyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Until setDate runs, the arrays are ChartView's one-element defaults.
        date = new Date();
        stepData = new StepStats(context);
        calorieCalculator = new CalorieCalculator(context);

        // Without this, ChartView would mark the bar whose index equals the current hour of day.
        setMarkerVisible(false);
        setFirstLabel("1");

        // Compute the first date
        firstSeenHour = TimeUtils.getHoursSinceEpoch(new Date());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            firstSeenHour = (int)(pi.firstInstallTime / 1000 / 60 / 60);
        }
        catch (Throwable e) {
        }

        ProfileSettings profileSettings = new ProfileSettings(context);
        String firstSeenStamp = profileSettings.getString("firstSeen");
        Date firstSeenDate = TimeUtils.parseIsoDate(firstSeenStamp);
        // When parseIsoDate gives null the install hour stays the limit; otherwise the earlier of
        // the two hours wins.
        if (firstSeenDate != null) {
            int firstSeenHourPrefs = TimeUtils.getHoursSinceEpoch(firstSeenDate);
            if (firstSeenHourPrefs < firstSeenHour) {
                firstSeenHour = firstSeenHourPrefs;
            }
        }

        // Older versions keep ChartView's black background and light gray bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setBackgroundColor(Color.rgb(210, 210, 210));
            setColor(Color.rgb(102, 25, 127));
        }
    }

    @Override
    public final Boolean canGoPrevious() {
        // For a month starting at hour S, this is true while S > firstSeenHour, so the month of the
        // first-seen hour is the earliest shown.
        return TimeUtils.getMonthStartHours(date) > firstSeenHour;
    }

    @Override
    public final String getLabelText(int index) {
        Date start = TimeUtils.startOfMonth(date);
        Calendar calendar = Calendar.getInstance();
        // Index i gives the month's first day plus i days, so index 0 is the first of the month.
        calendar.setTime(start);
        calendar.add(Calendar.DAY_OF_MONTH, index);
        Date curr = calendar.getTime();

        return String.format(
                getContext().getString(Strings.monthlyNaviChartLegend),
                TimeUtils.formatDateMedium(curr),
                walkingSteps[index],
                runningSteps[index],
                curveValues[index]);
    }

    @Override
    public final Boolean canGoNext() {
        Date curr = new Date();
        // True while the shown month ends before the current hour, which makes the current month
        // the last one reachable.
        return TimeUtils.getMonthEndHours(date) < TimeUtils.getHoursSinceEpoch(curr);
    }

    @Override
    public final void goPrevious() {
        if (canGoPrevious()) {
            setDate(TimeUtils.previousMonth(date));
        }
    }

    @Override
    public final void goNext() {
        if (canGoNext()) {
            setDate(TimeUtils.nextMonth(date));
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

        // day is the hour count at each day's start, and day to day + 23 covers its 24 hours; each
        // step adds 24, so for a month starting at hour S, i = 2 reads S + 48 to S + 71.
        int day = TimeUtils.getMonthStartHours(this.date);
        int len = TimeUtils.daysInMonth(this.date);

        // New arrays on each call keep all three lengths equal, which onDraw's checks require.
        walkingSteps = new int[len];
        runningSteps = new int[len];
        curveValues = new float[len];
        for(int i = 0; i < len; i++) {
            walkingSteps[i] = stepData.getWalkStepsBetween(day, day + 23);
            runningSteps[i] = stepData.getRunStepsBetween(day, day + 23);
            curveValues[i] = (float) calorieCalculator.getCalories(walkingSteps[i], runningSteps[i]) / 1000f;
            day += 24;
            totalSteps += walkingSteps[i] + runningSteps[i];
        }

        setLastLabel(String.valueOf(len));
        postInvalidate();
    }
}
