/*
 * Shows seven daily bars for the week that contains the shown date, each day read from StepStats
 * as 24 hours, with a calorie curve. The arrays are allocated once at length 7 and refilled in
 * place by setDate. The back limit firstSeenHour is the earlier of the install hour and a stored
 * "firstSeen" profile stamp, and falls back to the current hour. Going forward stops once the
 * week's end reaches the current hour, and the label row shows the first and last weekday names.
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

public class NaviWeeklyChartView extends NaviChartView {

    Date date;

    StepStats stepData;
    CalorieCalculator calorieCalculator;
    int firstSeenHour;

    public NaviWeeklyChartView(Context context) {
        this(context, null);
    }

    public NaviWeeklyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        walkingSteps = new int[7];
        runningSteps = new int[7];
        // These replace ChartView's one-element arrays and stay zero until setDate runs.
        curveValues = new float[7];
        date = new Date();

        stepData = new StepStats(context);
        calorieCalculator = new CalorieCalculator(context);

        // Without this, ChartView would mark the bar whose index equals the current hour of day.
        setMarkerVisible(false);

        Date curr = new Date();

        // Can't go earlier than app installation (default to today)
        firstSeenHour = TimeUtils.getHoursSinceEpoch(curr);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Milliseconds since the epoch become whole hours; 10,800,000 ms gives 3.
            firstSeenHour = (int)(pi.firstInstallTime / 1000 / 60 / 60);
        }
        catch (Throwable e) {
        }

        // Can't go earlier than first date (if available)
        ProfileSettings profileSettings = new ProfileSettings(context);
        String firstSeenStamp = profileSettings.getString("firstSeen");
        Date firstSeenDate = TimeUtils.parseIsoDate(firstSeenStamp);
        // A null parse result leaves the install hour as the limit; otherwise the earlier hour
        // wins.
        if (firstSeenDate != null) {
            int firstSeenHourPrefs = TimeUtils.getHoursSinceEpoch(firstSeenDate);
            if (firstSeenHourPrefs < firstSeenHour) {
                firstSeenHour = firstSeenHourPrefs;
            }
        }

        // Add custom labels
        CharSequence firstDayName = android.text.format.DateFormat.format("EEEE", TimeUtils.startOfWeek(curr));
        // "EEEE" gives the full weekday name. The names come once from the current week; setDate
        // never changes them, and every week starts and ends on the same weekdays as this one.
        CharSequence lastDayName = android.text.format.DateFormat.format("EEEE", TimeUtils.endOfWeek(curr));
        setFirstLabel(firstDayName.toString());
        setLastLabel(lastDayName.toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setBackgroundColor(Color.rgb(210, 210, 210));
            setColor(Color.rgb(25, 102, 25));
        }
    }


    @Override
    public final Boolean canGoPrevious() {
        // For a week starting at hour S, this is true while S > firstSeenHour, so the week of the
        // first-seen hour is the earliest shown.
        return TimeUtils.getStartOfWeekHours(date) > firstSeenHour;
    }

    @Override
    public final String getLabelText(int index) {
        Date start = TimeUtils.startOfWeek(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // Adds index days to the week's start, so index 0 is its first day.
        calendar.add(Calendar.DAY_OF_MONTH, index);
        Date curr = calendar.getTime();

        return String.format(
                getContext().getString(Strings.weeklyNaviChartLegend),
                TimeUtils.formatDateMedium(curr),
                walkingSteps[index],
                runningSteps[index],
                curveValues[index]);
    }

    @Override
    public final Boolean canGoNext() {
        Date curr = new Date();
        // True while the week's end, as TimeUtils reports it in hours, is before the current hour.
        return TimeUtils.getWeekEndIndex(date) < TimeUtils.getHoursSinceEpoch(curr);
    }

    @Override
    public final void goPrevious() {
        if (canGoPrevious()) {
            setDate(TimeUtils.minusWeek(date));
        }
    }

    @Override
    public final void goNext() {
        if (canGoNext()) {
            setDate(TimeUtils.plusWeek(date));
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

        // day is the start hour of each weekday, and day to day + 23 covers its 24 hours; for a
        // week starting at hour S, index 3 reads S + 72 to S + 95.
        int day = TimeUtils.getStartOfWeekHours(this.date);
        for(int i = 0; i < 7; i++) {
            walkingSteps[i] = stepData.getWalkStepsBetween(day, day + 23);
            runningSteps[i] = stepData.getRunStepsBetween(day, day + 23);
            curveValues[i] = (float) calorieCalculator.getCalories(walkingSteps[i], runningSteps[i]) / 1000f;
            day += 24;
            totalSteps += walkingSteps[i] + runningSteps[i];
        }

        postInvalidate();
    }
}
