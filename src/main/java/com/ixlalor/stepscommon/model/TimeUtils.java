package com.ixlalor.stepscommon.model;

import android.content.Context;

import com.ixlalor.stepscommon.Strings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and calendar helpers. An hour stamp is a count of whole hours since the epoch (UTC), so
 * the stamp of a local day's start plus 0..23 gives the stamps of that day's hours; the hourly
 * walk and run stores are keyed by these stamps. Weeks start on the locale's first day of week.
 */
public final class TimeUtils {

	private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	private static final long HOUR_MILLIS = 60L * 60L * 1000L;

	public static long nowMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Stamp of the current hour, for example 400000 at 400000 h 20 min after the epoch.
	 */
	public static long currentHours() {
		return nowMillis() / HOUR_MILLIS;
	}

	/**
	 * Whole minutes since the epoch; the minute records are keyed by this count.
	 */
	public static long currentMinutes() {
		return nowMillis() / (60L * 1000L);
	}

	/**
	 * Local hour of the day, 0 to 23.
	 */
	public static int currentHour() {
		return now().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Day of the week of today as a Calendar constant (Calendar.SUNDAY to Calendar.SATURDAY).
	 */
	public static int dayOfWeek() {
		return now().get(Calendar.DAY_OF_WEEK);
	}

	public static boolean isWeekend() {
		int day = dayOfWeek();
		return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
	}

	public static boolean isSameDay(Calendar first, Calendar second) {
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * The current time moved by the given number of calendar days; -1 is this time yesterday.
	 */
	public static Date dateAfterDays(int days) {
		Calendar calendar = now();
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	/**
	 * Hour stamp of the start (local midnight) of the day that holds the date.
	 */
	public static int getHoursSinceEpoch(Date date) {
		return (int) (dayStart(date).getTimeInMillis() / HOUR_MILLIS);
	}

	public static Date startOfWeek(Date date) {
		Calendar calendar = dayStart(date);
		int daysIntoWeek = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
		calendar.add(Calendar.DATE, -daysIntoWeek);
		return calendar.getTime();
	}

	/**
	 * The last millisecond of the week that holds the date.
	 */
	public static Date endOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startOfWeek(date));
		calendar.add(Calendar.DATE, 7);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	public static int getStartOfWeekHours(Date date) {
		return getHoursSinceEpoch(startOfWeek(date));
	}

	/**
	 * Stamp of the last hour of the week that holds the date (its start stamp + 7 × 24 - 1).
	 */
	public static int getWeekEndIndex(Date date) {
		return getStartOfWeekHours(date) + 7 * 24 - 1;
	}

	public static Date minusWeek(Date date) {
		return addDays(date, -7);
	}

	public static Date plusWeek(Date date) {
		return addDays(date, 7);
	}

	public static Date startOfMonth(Date date) {
		Calendar calendar = dayStart(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	/**
	 * The last millisecond of the month that holds the date.
	 */
	public static Date endOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startOfMonth(date));
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	public static int daysInMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static int getMonthStartHours(Date date) {
		return getHoursSinceEpoch(startOfMonth(date));
	}

	/**
	 * Stamp of the last hour of the month that holds the date.
	 */
	public static int getMonthEndHours(Date date) {
		return getMonthStartHours(date) + daysInMonth(date) * 24 - 1;
	}

	public static Date previousMonth(Date date) {
		return addMonths(date, -1);
	}

	public static Date nextMonth(Date date) {
		return addMonths(date, 1);
	}

	/**
	 * Parses yyyy-MM-dd'T'HH:mm:ssZ, for example "1981-01-25T05:05:00+0008"; null when the text
	 * is null or does not parse.
	 */
	public static Date parseIsoDate(String text) {
		try {
			return new SimpleDateFormat(ISO_FORMAT, Locale.US).parse(text);
		} catch (Throwable e) {
			return null;
		}
	}

	public static String nowIsoString() {
		return new SimpleDateFormat(ISO_FORMAT, Locale.US).format(new Date(nowMillis()));
	}

	/**
	 * An ISO stamp shown as the user's date and time; text that does not parse is returned as is.
	 */
	public static String formatDate(String isoDate, Context context) {
		Date date = parseIsoDate(isoDate);
		if (date == null)
			return isoDate;
		return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
				+ android.text.format.DateFormat.getTimeFormat(context).format(date);
	}

	public static String formatDateMedium(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
	}

	public static String formatDateLong(Date date) {
		return DateFormat.getDateInstance(DateFormat.LONG).format(date);
	}

	/**
	 * Time from the date until now in whole minutes below an hour, whole hours below a day, else
	 * whole days: the count followed by the string minutesAgo, hoursAgo or daysAgo, as in
	 * "5 minutes ago". A null date gives "".
	 */
	public static String timeAgo(Date date, Context context) {
		if (date == null)
			return "";
		long minutes = Math.max(0L, (nowMillis() - date.getTime()) / (60L * 1000L));
		if (minutes < 60)
			return minutes + " " + context.getString(Strings.minutesAgo);
		long hours = minutes / 60;
		if (hours < 24)
			return hours + " " + context.getString(Strings.hoursAgo);
		return hours / 24 + " " + context.getString(Strings.daysAgo);
	}

	private static Calendar now() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(nowMillis());
		return calendar;
	}

	private static Calendar dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	private static Date addMonths(Date date, int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, months);
		return calendar.getTime();
	}
}
