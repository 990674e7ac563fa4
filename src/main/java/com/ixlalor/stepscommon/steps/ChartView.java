package com.ixlalor.stepscommon.steps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlalor.stepscommon.ColorResources;

import java.util.Calendar;
import java.util.Timer;

/**
 * Shows walking and running steps as stacked bars with an optional curve on top.
 */
public class ChartView extends RelativeLayout {
	
	/**
	 * First data series (walking steps).
	 */
	public int[] walkingSteps = new int[1];

	/**
	 * Second data series (running steps).
	 */
	public int[] runningSteps = new int[1];

	/**
	 * Values for the activity curve.
	 */
	public float[] curveValues = new float[0];
	
	/**
	 * Drawing state and style of the chart.
	 */
	public ChartStyle style;
	
	/**
	 * Label containing number of steps.
	 */
	public TextView valueLabel;

	/**
	 * Label containing the date.
	 */
	public TextView dateLabel;

	/**
	 * Device context.
	 */
	Context context;

	/**
	 * Timer used to hide the value labels.
	 */
	Timer hideTimer;

    /**
     * Delay before hiding the value labels.
     */
    final int hideDelayMillis = 3000;

    public ChartView(Context context) {
		super(context);
		init(context);
	}

	public ChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// Store the context
		this.context = context;

		// Draw in software
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}

		// Initialize the chart style
		style = new ChartStyle();
		// These are the same array references. The setters and subclasses replace the fields, so
		// onDraw copies them again before every draw.
		style.walkingSteps = walkingSteps;
		style.runningSteps = runningSteps;
		style.curveValues = curveValues;
		
		// Create container
		LinearLayout container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		LayoutParams containerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		containerParams.topMargin = 7;
		containerParams.leftMargin = 7;

		// Create number of steps label
		valueLabel = new TextView(context);
		// This compares the packed ARGB as a signed int. An opaque color above 0xff808080 counts
		// as light and gets a black shadow; anything else gets a white one.
		int textShadowColor = valueLabel.getCurrentTextColor() > 0xff808080 ? Color.BLACK : Color.WHITE;
		valueLabel.setShadowLayer(0.6f, 1, 1, textShadowColor);
		valueLabel.setTextSize(14);
		valueLabel.setGravity(Gravity.LEFT);
		valueLabel.setVisibility(View.INVISIBLE);
		
		// Create date label
		dateLabel = new TextView(context);
		textShadowColor = dateLabel.getCurrentTextColor() > 0xff808080 ? Color.BLACK : Color.WHITE;
        // With a white shadow, the date label switches to the blue resource color.
        if (textShadowColor == Color.WHITE) {
            dateLabel.setTextColor(this.context.getResources().getColor(ColorResources.quantis_blue));
        }
		dateLabel.setShadowLayer(0.6f, 1, 1, textShadowColor);
		dateLabel.setTextSize(10);
		dateLabel.setGravity(Gravity.LEFT);

		// Insert labels into linear layout container
		LayoutParams labelParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		labelParams.topMargin = 7;
        labelParams.leftMargin = 7;
		container.addView(valueLabel, labelParams);
		container.addView(dateLabel, labelParams);

		// Add the container to the view
		addView(container, containerParams);

		// Show the value label on touch
		this.setOnTouchListener(new ChartTouchListener(this));
		
		// Subclass constructors run after this and may set their own colors.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setBackgroundColor(Color.BLACK);
			setColor(Color.rgb(200, 200, 200));
		}
		else {
			setBackgroundColor(Color.rgb(210, 210, 210));
			setColor(Color.DKGRAY);
		}
	}

    /**
     * Subclasses return the legend text for a bar index. The base class returns an empty string.
     */
    public String getLabelText(int index) {
        return "";
    }
	
	public final void setMarkerVisible(boolean visible) {
		this.style.showMarker = visible;
	}

	public float[] getCurveValues() {
		return curveValues;
	}

	public int[] getRunningSteps() {
		return runningSteps;
	}

	public int[] getWalkingSteps() {
		return walkingSteps;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Get the input data
		this.style.walkingSteps = walkingSteps;
		// Re-read on every draw, since the setters or setDate may have swapped the arrays after
		// init.
		this.style.runningSteps = runningSteps;
		this.style.curveValues = curveValues;

		// Get current time
        Calendar calendar = Calendar.getInstance();
        // The marker follows the current hour of day, whatever period the chart shows.
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // Check for errors
		if (style.walkingSteps.length == 0) {
			// When any of these checks fails, all chart drawing for this frame is skipped.
			Log.e("SmallChart", "No walking steps");
		}
		else if (style.walkingSteps.length != style.runningSteps.length) {
			Log.e("SmallChart", "Step count mismatch");
		}
		else if (style.curveValues.length > 0 && style.curveValues.length < style.walkingSteps.length) {
			Log.e("SmallChart", "Not enough curve values");
		}
		else {
			// Get maximum number of steps + calories
			int maxValue = 1;
			// maxValue starts at 1, so the bar divisions never divide by zero on all-zero data.
			for(int i = 0; i < style.walkingSteps.length; i++) {
				int curr = style.walkingSteps[i] + style.runningSteps[i];
				if (curr > maxValue) maxValue = curr;
			}
			float maxCurveValue = 1f;
			for(int i = 0; i < style.curveValues.length; i++) {
				if (style.curveValues[i] > maxCurveValue) maxCurveValue = style.curveValues[i];
			}
			// Leaves 20% headroom, so the highest curve point sits at 1/1.2, about 83% of the bar
			// height.
			maxCurveValue *= 1.2;
			
			// Compute the bar dimensions
			style.padding = 10;
			// Padding is at most 10 and shrinks on narrow views; a width of 150 gives 7.
			style.padding = Math.min(style.padding, style.width / 20);
			// This is set only on the first draw, so later size changes keep that first value.
			if (style.labelTop == -1) style.labelTop = style.padding;
			// A padding of 10 gives a label row 25 px high.
			int labelHeight = (int)(2.5 * style.padding);
			int barMaxHeight = style.height - style.padding - style.labelTop - labelHeight;
			// Padding never exceeds 10, so this is always 1 px.
			int barGap = Math.max(1, style.padding / 10);

			// With width 200, padding 10 and 24 bars: 180 / 24 - 1 = 6.5 px per bar.
			float barWidth = (style.width - 2f * style.padding) / style.walkingSteps.length - barGap;
			float controlLen = style.labelTextSize;
			// Capped at half a bar, so the control handles of neighbouring points do not cross.
			if (controlLen > barWidth / 2f) controlLen = barWidth / 2f;
			
			// Clear with the background color
			canvas.drawColor(style.backgroundColor);
			
			// Prepare origin for the bars
			canvas.drawRect(style.padding, style.height - style.padding - labelHeight,
					style.width - style.padding, style.height - style.padding - labelHeight + 1,
					style.runningPaint);

			// Draw bars for each data point
			int currentOffset = style.padding;
			int selectionOffset = style.padding;
			for(int i = 0; i < style.walkingSteps.length; i++) {
				if (maxValue > 0) {
					int top = style.height - style.padding - labelHeight;
					// Integer division, so bar heights truncate toward zero.
					int walkingHeight = style.walkingSteps[i] * barMaxHeight / maxValue;
					int runningHeight = style.runningSteps[i] * barMaxHeight / maxValue;

					// Draw walking bar
					canvas.drawRect(currentOffset,
							top,
		  					(int)(currentOffset + barWidth),
		  					top - walkingHeight,
		  					style.walkingPaint);
					
					// Draw running bar
					canvas.drawRect(currentOffset,
							top - walkingHeight,
		  					(int)(currentOffset + barWidth),
		  					top - walkingHeight - runningHeight,
		  					style.runningPaint);

					currentOffset += barGap + barWidth;
					
					// Remember the end of the bar of the current hour
					if (i == hourOfDay) {
						// Records the left edge of the next slot. It stays at padding when there
						// are no more bars than hourOfDay.
						selectionOffset = currentOffset;
					}
				}
			}

			// Draw the activity curve
            float regLineWidth = style.width * 3 / 400;
            // The width product is done in integer math. Width 200 gives 1, which is raised to 3;
            // width 1080 gives 8.
            if (regLineWidth < 3) regLineWidth = 3;
			style.curvePaint.setStrokeWidth(regLineWidth);
			// Needs at least two values and smoothCurve; otherwise no curve is drawn.
			if (style.curveValues.length > 1 && style.smoothCurve) {
				Path curvePath = new Path();
				// Curve points sit at the bar centres.
				int controlOffset = (int) (style.padding + barWidth / 2f);
				float start = style.height - style.padding - labelHeight;
				float end = start - style.curveValues[0] * barMaxHeight / maxCurveValue;
				curvePath.moveTo(controlOffset, end);
				for(int i = 1; i < style.curveValues.length; i++) {
					// Make next control point
					int nextOffset = (int) (controlOffset + barWidth + barGap);
					start = end;
					// Each control point lies controlLen sideways from its end point at the same
					// height, which gives every point a flat tangent.
					end = style.height - style.padding - labelHeight - style.curveValues[i] * barMaxHeight / maxCurveValue;

					// Draw line
					curvePath.cubicTo(
							controlOffset + controlLen, start,
							nextOffset - controlLen, end,
							nextOffset, end);

					// Go to next point
					controlOffset = nextOffset;
				}
				canvas.drawPath(curvePath, style.curvePaint);
			}
			
			// Add small label row
			style.labelPaint.setTextSize(labelHeight);
			// The label text size equals the height reserved for the label row.
			canvas.drawText(style.firstLabel,
					style.padding,
					style.height - style.padding,
					style.labelPaint);
			// Measured so that the last label ends exactly at the right padding.
			int endTextWidth = (int) style.labelPaint.measureText(style.lastLabel);
			canvas.drawText(style.lastLabel,
					style.width - style.padding - endTextWidth,
					style.height - style.padding,
					style.labelPaint);
			
			// Draw selection marker
			if (style.showMarker) {
				// Steps back from the recorded offset by the gap and half a bar, which lands on
				// the centre of the current hour's bar.
				float markOffset = selectionOffset - barGap - barWidth / 2;
				canvas.drawLine(markOffset,
						style.labelTop,
						markOffset,
						style.height - style.padding,
	  				style.gridPaint);
			}
		}

		super.onDraw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Store the new chart size
		style.width = w;
		// onDraw reads the size only from here. Before the first layout, the 200 × 150 defaults
		// apply.
		style.height = h;
		
		// Continue resizing
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Determine the default colors.
	 * @param color The new default color.
	 */
    public void setColor(int color) {
    	this.style.setColor(color);
	}

	/**
	 * The setters keep the given array as is and do not request a redraw.
	 */
	public void setCurveValues(float[] curveValues) {
		this.curveValues = curveValues;
	}

    public void setFirstLabel(String firstLabel) {
        style.firstLabel = firstLabel;
    }

    public void setLastLabel(String lastLabel) {
        style.lastLabel = lastLabel;
    }

	public void setRunningSteps(int[] runningSteps) {
		this.runningSteps = runningSteps;
	}

	public void setWalkingSteps(int[] walkingSteps) {
		this.walkingSteps = walkingSteps;
	}
}
