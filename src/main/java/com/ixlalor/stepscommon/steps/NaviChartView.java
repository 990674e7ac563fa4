/*
 * Base for charts that page through periods. The daily, weekly and monthly subclasses reload their
 * arrays and totalSteps, the period's walking plus running sum, in setDate, and guard goPrevious
 * and goNext with canGoPrevious and canGoNext.
 */
package com.ixlalor.stepscommon.steps;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Date;

abstract public class NaviChartView extends ChartView {

    public int totalSteps;

    public NaviChartView(Context context) {
        super(context);
    }

    public NaviChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract public Boolean canGoPrevious();
    abstract public Boolean canGoNext();

    abstract public void goPrevious();
    abstract public void goNext();

    abstract public void goToToday();

    abstract public Date getDate();
    abstract public void setDate(Date date);
}
