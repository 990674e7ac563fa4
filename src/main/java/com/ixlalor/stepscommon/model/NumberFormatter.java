/*
 * Static helpers that turn numbers into display text; distances use the unit preference stored in
 * the default SharedPreferences.
 */
package com.ixlalor.stepscommon.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixlalor.stepscommon.Strings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormatter {

	public static String formatDecimal(double value) {
		// Fixed US symbols always give a '.' decimal point, with at most two fraction digits:
		// 3.14159 becomes "3.14" and 2.0 becomes "2".
		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(
				Locale.US);
		DecimalFormat decimalFormat = new DecimalFormat("#.##",
				decimalFormatSymbols);
		return decimalFormat.format(value);
	}

	public static String formatDistance(double distance, Context context) {
		if (distance < 0)
			return "-";

		String unitSuffix = " " + context.getString(Strings.km);
		if (isImperialUnits(context)) {
			// Converts kilometres to miles before the pattern is chosen, so 5 km becomes 3.107 and
			// prints as "3.1 mi".
			distance = 0.6214 * distance;
			unitSuffix = " " + context.getString(Strings.mi);
		}

		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat
				.getInstance();
		// Below 10, one decimal digit is kept, otherwise none: 12.34 prints as "12", grouped by
		// the default locale.
		decimalFormat.applyPattern(distance < 10.0D ? "###,###.#" : "###,###");

		return decimalFormat.format(distance) + unitSuffix;
	}

	public static boolean isImperialUnits(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String defUnits = sharedPreferences.getString("prefUnits", "");
		// Only the value "english" means imperial; a missing key falls back to metric.
		return defUnits.equals("english");
	}

	public static String formatPlain(double value) {
		DecimalFormat decimalFormat = new DecimalFormat("#.##");
		return decimalFormat.format(value);
	}

	@SuppressLint("DefaultLocale")
	public static String formatCalories(double calories, Context context) {
		// The cast happens before the division, which is integer division and truncates: 2500.7
		// becomes 2500, then 2.
		long kilocalories = (long) calories / 1000L;
		String number = NumberFormat.getInstance().format(kilocalories);
		return number + " " + context.getString(Strings.kcal);
	}
}
