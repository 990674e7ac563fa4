/*
 * Holds the data arrays, size, colors and paints that a chart is drawn with. ChartView copies its
 * arrays into it at the start of each draw and stores its size on resize. ChartTouchListener reads
 * its width, padding and walking array to map a touch x to a bar index. The constructor builds the
 * paints and then calls setColor, which gives the walking bars and grid the full color and the
 * running bars and labels a half-alpha version of it.
 */
package com.ixlalor.stepscommon.steps;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.ixlalor.stepscommon.model.Palette;

public final class ChartStyle {

    /**
     * Period of the default shared chart, today's: ShareImageRenderer's period type 1.
     */
    public static final int DEFAULT = 1;

    // Chart data
    public int[] walkingSteps = new int[0];
    public int[] runningSteps = new int[0];
    public float[] curveValues = new float[0];

    // Display parameters
    public int backgroundColor = Color.TRANSPARENT;
    public int selectedIndex = -1;
    public int width = 200;
    public int height = 150;
    public float labelTextSize = 11;
    /**
     * -1 means unset; ChartView's draw replaces it with the padding the first time it runs.
     */
    public int labelTop = -1;
    /**
     * Image quality, 0 to 100, of a chart rendered for sharing; ShareImageRenderer sets 95.
     */
    public int quality = 100;

    // Paint objects
    Paint walkingPaint;
    Paint runningPaint;
    Paint labelPaint;
    Paint gridPaint;
    Paint curvePaint;
    boolean showMarker = true;

    // Labels and padding
    String firstLabel = "0";
    String lastLabel = "24";
    int padding = 0;

    // Appearance parameters
    boolean smoothCurve = true;

    public ChartStyle() {
        walkingPaint = new Paint();
        runningPaint = new Paint();
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 2 pixels drawn and 2 skipped, used for the selection marker line.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(Palette.ACCENT_COLOR);
        curvePaint.setStyle(Paint.Style.STROKE);
        // Must come after every paint is created, since setColor writes to four of them.
        setColor(Color.WHITE);
    }

    public final void setColor(int color) {
        // Keeps the RGB bits and then sets alpha to 0x80, about half opacity: Color.DKGRAY,
        // 0xFF444444, becomes 0x80444444.
        int secondaryColor = color & 0xffffff;
        secondaryColor |= 0x80000000;

        walkingPaint.setColor(color);
        runningPaint.setColor(secondaryColor);
        labelPaint.setColor(secondaryColor);
        gridPaint.setColor(color);
    }
}
