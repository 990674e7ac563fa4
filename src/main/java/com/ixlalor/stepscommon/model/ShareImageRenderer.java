/*
 * Builds a shareable chart image and caption for today (periodType 1), a chosen day (2) or a
 * chosen week (3). Today's count comes from the shared StartActivity.stepStats, and the other
 * counts come from this renderer's own StepStats. CalorieCalculator supplies the calorie and
 * distance text. An off-screen chart view is then labelled with the caption and a credit line and
 * drawn into a 900x450 bitmap. The public image and caption fields hold the result once the
 * constructor returns.
 */
package com.ixlalor.stepscommon.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.ixlalor.stepscommon.ColorResources;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.steps.NaviChartView;
import com.ixlalor.stepscommon.steps.NaviDailyChartView;
import com.ixlalor.stepscommon.steps.NaviWeeklyChartView;

import java.text.NumberFormat;
import java.util.Date;

public final class ShareImageRenderer {
	public Context context;
	public Bitmap image;
	public String caption;
	
	CalorieCalculator calculator;
	StepStats stats;
	
	public ShareImageRenderer(Context context, int periodType, Date periodDate) {
		this.context = context;
		
		calculator = new CalorieCalculator(context);
		stats = new StepStats(context);
		
		NaviChartView view = null;
		
		switch (periodType) {
		case 1:
			// Share intent for daily period.
			long stepsToday = StartActivity.stepStats.getStepsToday();
			String textFormatToday = context
					.getString(Strings.publishTodayTextFormat);
			String caloriesTextToday = formatCalories(stepsToday);
			String distanceTextToday = formatDistance(stepsToday);
			caption = String
					.format(textFormatToday, stepsToday, caloriesTextToday,
							distanceTextToday);
			
			view = new NaviDailyChartView(context);
			view.setColor(context.getResources().getColor(ColorResources.quantis_blue));
			view.setDate(new Date());
			break;
			
		case 2:
			// Share intent for a specific day.
			long steps = 0;
			// Sums walk and run counts for the 24 hourly slots starting at periodDate's hour
			// stamp. For example, stamp 480000 covers 480000 through 480023.
			int periodHours = TimeUtils.getHoursSinceEpoch(periodDate);
			for (int hour = 0; hour < 24; ++hour)
				steps += stats.getWalkStepsAt(periodHours + hour) + stats.getRunStepsAt(periodHours + hour);
			String caloriesText = formatCalories(steps);
			String distanceText = formatDistance(steps);
			String date = TimeUtils.formatDateMedium(periodDate);
			String textFormat = context
					.getString(Strings.publishDailyTextFormat);
			caption = String.format(textFormat, date, steps, caloriesText,
					distanceText);
			
			view = new NaviDailyChartView(context);
			view.setColor(context.getResources().getColor(ColorResources.quantis_blue));
			view.setDate(periodDate);
			break;
			
		case 3:
			// Share intent for a week.
			long stepsWeek = 0;
			int startWeek = TimeUtils.getStartOfWeekHours(periodDate);
			for (int day = 0; day < 7; ++day) {
				// Each pass sums the hour range from start to start+23 for both walk and run, then
				// moves 24 hours on. Seven passes cover the 168 hours after the week's start
				// stamp.
				stepsWeek += stats.getWalkStepsBetween(startWeek, startWeek + 23) + stats.getRunStepsBetween(startWeek, startWeek + 23);
				startWeek += 24;
			}
			String caloriesTextWeek = formatCalories(stepsWeek);
			String distanceTextWeek = formatDistance(stepsWeek);
			Date startOfWeek = TimeUtils.startOfWeek(periodDate);
			Date endOfWeek = TimeUtils.endOfWeek(periodDate);
			String dateWeek1 = TimeUtils.formatDateMedium(startOfWeek);
			String dateWeek2 = TimeUtils.formatDateMedium(endOfWeek);
			String textFormatWeek = context
					.getString(Strings.publishWeeklyTextFormat);
			// The weekly format takes the start date, the end date, then steps, calories and
			// distance, in that order.
			caption = String.format(textFormatWeek, dateWeek1, dateWeek2, stepsWeek,
					caloriesTextWeek, distanceTextWeek);
			
			view = new NaviWeeklyChartView(context);
			view.setDate(periodDate);
			break;
		}
		
        // Fixed pixel size. The measure step below reads these layout params back as exact specs.
        view.setLayoutParams(new ViewGroup.LayoutParams(900,450));
        
        int captionTextSize = 28;
		int creatorTextSize = 28;
        // Text sizes are raw pixels: 30 for today, 28 for a chosen day and 26 for a week.
        switch (periodType) {
		case 1:
			captionTextSize = 30;
			creatorTextSize = 28;
			break;

		case 2:
			captionTextSize = 28;
			creatorTextSize = 28;
			break;

		case 3:
			captionTextSize = 26;
			creatorTextSize = 26;
			break;
		}

		view.valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionTextSize);
		view.valueLabel.setText(caption);
		view.valueLabel.setVisibility(View.VISIBLE);
		view.valueLabel.setTextColor(0xFF888888);
		// A shadow colour of -1 is opaque white, which gives the grey text a light offset edge.
		view.valueLabel.setShadowLayer(0.6f, 1.0f, 1.0f, -1);

		// Runs for every period type, so it replaces the date set in the switch; for periodType 1
		// the chart date becomes periodDate.
		view.setDate(periodDate);
		view.dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, creatorTextSize);
		view.dateLabel
				.setText("By Steps Mania: http://app.example/steps");
		view.dateLabel.setTextColor(0xFF888888);
		view.dateLabel.setShadowLayer(0.6f, 1.0f, 1.0f, -1);
		
		view.style.quality = 95;

		Bitmap bitmap;
		// The view is never attached to a window, so it normally has no measured height and takes
		// this branch, measured and laid out at its layout params' fixed size.
		if (view.getMeasuredHeight() <= 0) {
			// EXACTLY specs force a 900x450 measurement, and layout then draw paint the view into
			// a bitmap of that same size.
			view.measure(View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY));
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.draw(c);
		} else {
			// A view that already has a measured height keeps its current bounds and is drawn at
			// its layout-param size.
			bitmap = Bitmap.createBitmap(view.getLayoutParams().width,
					view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			view.layout(view.getLeft(), view.getTop(), view.getRight(),
					view.getBottom());
			view.draw(c);
		}
        
		image = bitmap;
	}
	
	private String formatDistance(long steps) {
		// Distance is step length times steps divided by 1000.0. For example, 10000 steps at 0.75
		// gives 7.5, which NumberFormatter turns into display text.
		return NumberFormatter.formatDistance(calculator.getStepLength() * steps / 1000.0, context);
	}
	
	@SuppressLint("DefaultLocale")
	private String formatCalories(long steps) {
		// The per-step calorie value is cast to long before multiplying, so any fraction is
		// dropped. For example, 10000 steps at 45.7 gives 10000*45/1000 = 450 kcal.
		long kilocalories = steps * (long) calculator.getCaloriesPerStep() / 1000L;
		// Grouped per the default locale, so 12345 may read as 12,345.
		String number = NumberFormat.getInstance().format(kilocalories);
		return number + " " + context.getString(Strings.kcal);
	}
}
