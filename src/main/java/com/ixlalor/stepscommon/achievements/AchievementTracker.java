/*
 * Evaluates step-based awards and either grants each one or records how close the user is. Each
 * check method reads counts from stepStats by day, by hour index or by minute record, sometimes
 * turns steps into meters with the calculator's step length, and first asks hasRecentAward (same
 * calendar day) or hasAward (ever) whether the award is already held. A met target calls
 * grantAward, which stores a user award record, broadcasts a change and posts a notification.
 * Otherwise setProgress stores a percentage on the award definition, where -1 means no progress to
 * show and makes the awards list draw a gray icon.
 */
package com.ixlalor.stepscommon.achievements;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.AchievementsHolder;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.model.DeviceUtils;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class AchievementTracker {
    /**
     * Source of the context and award definitions that grantAward uses to word its notification.
     */
    AchievementsHolder notifier;
    public StepStats stepStats;
    /**
     * Holds the user award records that the held-award checks scan and grantAward stores into,
     * plus the context used for the change broadcast.
     */
    AwardRepository awardRepository;
    /**
     * Holds the award definitions whose progress field setProgress writes.
     */
    AwardModel awardStore;
    public CalorieCalculator calculator;

    public AchievementTracker(Context context) {
        notifier = new AchievementsHolder(context);
        stepStats = new StepStats(context);
        awardRepository = new AwardRepository(context);
        awardStore = new AwardModel(context);
        calculator = new CalorieCalculator(context);
    }

    /**
     * Adds getTotalStepsAt over endHour - startHour indices counted back from endHourAbsolute; for
     * (0, 5, 10) it sums indices 10, 9, 8, 7 and 6. When startHour >= endHour the result is 0.
     */
    private int sumSteps(int startHour, int endHour, int endHourAbsolute) {
        int result = 0;
        for (int i = startHour; i < endHour; i++) {
            result += stepStats.getTotalStepsAt(endHourAbsolute - i);
        }
        return result;
    }

    /**
     * Daily goal of 10,000 steps: 2,500 steps so far store progress 25, and after a grant today
     * progress stays -1 until the day changes.
     */
    public final void checkDoctorsOrders() {
        final String awardId = "doctorsorders";

        if (hasRecentAward(awardId)) {
            setProgress(awardId, -1);
        } else {
            int target = 10000;
            int steps = stepStats.getStepsToday();
            if (steps >= target) {
                setProgress(awardId, -1);
                grantAward(awardId);
            } else {
                setProgress(awardId, steps * 100 / target);
            }
        }
    }

    /**
     * Stores a record holding the award id, an ISO timestamp of now and an id unique within the
     * process, broadcasts the change so open award screens reload, then posts a notification
     * naming the award.
     */
    public final void grantAward(String awardId) {
        JsonObjectWrapper userAward = new JsonObjectWrapper();
        userAward.putString("awardId", awardId);
        userAward.putString("awarded", TimeUtils.nowIsoString());
        // The id is the device id, a dot and the static counter sessionStart, post-incremented so
        // each grant in one process gets the next number.
        userAward.putString("id", DeviceUtils.getDeviceId(awardRepository.context) + "." + AwardRepository.sessionStart++);
        // The flag goes straight into the underlying JSON object; an exception from that put is
        // swallowed and the record is still stored.
        try {
            userAward.json.put("isModifiedLocally", true);
        } catch (Throwable ignored) {
        }
        awardRepository.userAwards.putItem(userAward);
        // The action is the package name plus .UserAwardModel.CHANGED, the same one AwardsFragment
        // registers for while resumed.
        awardRepository.context.sendBroadcast(new Intent(awardRepository.context.getPackageName() + ".UserAwardModel.CHANGED"));
        AchievementsHolder holder = notifier;
        CharSequence text = holder.context.getText(Strings.newAwardFromStepsMania);
        CharSequence title = holder.context.getText(Strings.newAwardFromStepsMania);
        CharSequence receivedText = holder.context.getText(Strings.youJustReceived);
        JsonObjectWrapper award = holder.achievements.getAward(userAward.getString("awardId", ""));
        String contentText = receivedText + ": " + award.getLocalizedString("name");
        long when = System.currentTimeMillis();
        Context context = holder.context;
        Intent intent = new Intent(context, StartActivity.class);
        intent.putExtra("com.ixlalor.stepscommon.utils.EXTRA_FROM_AWARD_NOTIFICATION", 1967);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras; FLAG_ONE_SHOT lets it fire once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing keeps the notification from being swiped away, while auto-cancel removes it once
        // tapped.
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(Drawables.ic_achievements)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setWhen(when).build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1967 makes a later grant replace an earlier award notification instead of
        // adding another.
        mNotificationManager.notify(1967, notification);
    }

    /**
     * Writes only when the value differs from the stored one, read with -1 as default, so
     * unchanged progress causes no store write; -1 on an award with no progress field writes
     * nothing.
     */
    public final void setProgress(String awardId, int progress) {
        JsonObjectWrapper award = awardStore.getAward(awardId);

        if (award.getInt("progress", -1) != progress) {
            award.putInt("progress", progress);
            awardStore.awards.putItem(award);
        }
    }

    public final void checkMarathonMan() {
        String awardId = "marathonman";

        if (hasRecentAward(awardId)) {
            setProgress(awardId, -1);
        } else {
            // Distance is steps × calculator.getStepLength(). For example, 30,000 steps at 0.7 each
            // give 21,000, which is progress 49.
            double target = 42195.0;
            int steps = stepStats.getStepsToday();
            double metersWalked = steps * calculator.getStepLength();
            if (metersWalked >= target) {
                setProgress(awardId, -1);
                grantAward(awardId);
            } else {
                setProgress(awardId, (int) (metersWalked * 100.0 / target));
            }
        }
    }

    /**
     * True if any user award record of any date has this award id; checkFirst1000 relies on it so
     * that award is granted once.
     */
    public final boolean hasAward(String awardId) {
        boolean hasAward = false;
        List<JsonObjectWrapper> userAwards = awardRepository.userAwards.getAll();
        for (JsonObjectWrapper userAward : userAwards) {
            if (userAward.getString("awardId", "").equals(awardId)) {
                hasAward = true;
                break;
            }
        }
        return hasAward;
    }

    public final void checkCouchPotato() {
        String awardId = "couchpotato";

        int yesterdaySteps = stepStats.getStepsOnDate(TimeUtils.dateAfterDays(-1));

        // Progress shows only when the award was already received today or yesterday's count lay
        // outside 21 to 999, and today's count lies inside that band; every other case stores -1.
        if (hasRecentAward(awardId) || yesterdaySteps >= 1000 || yesterdaySteps <= 20) {
            int steps = stepStats.getStepsToday();
            if (steps > 20 && steps < 1000) {
                // Fewer steps mean more progress: 300 steps give (1000 - 300) * 100 / 1000 = 70,
                // and 900 give 10.
                setProgress(awardId, (1000 - steps) * 100 / 1000);
                return;
            }
        }
        setProgress(awardId, -1);
    }

    /**
     * True if a record for this award was granted on the current calendar day, compared with
     * TimeUtils.isSameDay against now.
     */
    public final boolean hasRecentAward(String awardId) {
        boolean hasRecentAward = false;

        List<JsonObjectWrapper> userAwards = awardRepository.userAwards.getAll();
        for (JsonObjectWrapper userAward : userAwards) {
            if (!userAward.getString("awardId", "").equals(awardId)) continue;

            Date awarded = TimeUtils.parseIsoDate(userAward.getString("awarded", ""));
            if (awarded == null) break;
            Calendar awardedCalendar = Calendar.getInstance();
            awardedCalendar.setTime(awarded);
            Calendar nowCalendar = Calendar.getInstance();

            if (TimeUtils.isSameDay(awardedCalendar, nowCalendar)) {
                hasRecentAward = true;
                break;
            }
        }
        return hasRecentAward;
    }

    public final void checkPaperboy() {
        int currentHour = TimeUtils.currentHour();
        // Tracked only on weekdays from hour 9 onward; at other times progress is -1.
        final boolean inTimeFrame = (currentHour >= 9 && !TimeUtils.isWeekend());
        final String awardId = "paperboy";
        if (inTimeFrame) {
            if (hasRecentAward(awardId)) {
                setProgress(awardId, -1);
            } else {
                int target = 5000;
                // Eight hour indices are summed, counted back from the current hour; 2,000 steps
                // give progress 40, and past hour 17 an unmet target stores -1.
                int stepsSince9 = sumSteps(9, 17, currentHour);
                if (stepsSince9 >= target) {
                    setProgress(awardId, -1);
                    grantAward(awardId);
                } else if (currentHour >= 17) {
                    setProgress(awardId, -1);
                } else {
                    setProgress(awardId, stepsSince9 * 100 / target);
                }
            }
        } else {
            setProgress(awardId, -1);
        }
    }

    public final void checkSpeedyGonzales() {
        if (!hasRecentAward("speedygonzales")) {
            int stepsInLast25Minutes = 0;
            int thresholdSteps = 3500;
            // Scans the minute records keyed by the current minute count minus 0 to 24 and grants
            // as soon as the running total reaches 3,500; a missing minute counts 0, and 1,750
            // steps in the window give progress 50.
            for (int i = 0; i < 25; i++) {
                JsonObjectWrapper minuteOfHistory = stepStats.minute.findRecord(String.valueOf(TimeUtils.currentMinutes() - i));
                stepsInLast25Minutes += minuteOfHistory != null ? minuteOfHistory.getInt("steps", 0) : 0;
                if (stepsInLast25Minutes >= thresholdSteps) {
                    grantAward("speedygonzales");
                    setProgress("speedygonzales", -1);
                    return;
                }
            }
            setProgress("speedygonzales", stepsInLast25Minutes * 100 / thresholdSteps);
        } else
            setProgress("speedygonzales", -1);
    }

    public final void checkWeekendGetaway() {
        final String awardId = "weekendgetaway";

        // Progress is tracked only on a weekend day when the award was not already received today.
        boolean updateProgress = TimeUtils.isWeekend() && !hasRecentAward(awardId);

        if (updateProgress) {
            int dayOfWeek = TimeUtils.dayOfWeek();
            int stepsSoFar = 0;

            if (dayOfWeek == Calendar.SATURDAY) {
                stepsSoFar = stepStats.getStepsToday();
            } else if (dayOfWeek == Calendar.SUNDAY) {
                // Saturday's steps only count if the award was not already received on Saturday
                boolean awardedOnSaturday = false;
                for (JsonObjectWrapper userAward : awardRepository.userAwards.getAll()) {
                    if (!userAward.getString("awardId", "").equals(awardId)) continue;
                    Date awarded = TimeUtils.parseIsoDate(userAward.getString("awarded", ""));
                    if (awarded == null) continue;
                    Calendar awardedCalendar = Calendar.getInstance();
                    awardedCalendar.setTime(awarded);
                    Calendar yesterdayCalendar = Calendar.getInstance();
                    yesterdayCalendar.add(Calendar.DATE, -1);
                    if (TimeUtils.isSameDay(awardedCalendar, yesterdayCalendar)){
                        awardedOnSaturday = true;
                        break;
                    }
                }
                if (!awardedOnSaturday) {
                    stepsSoFar = stepStats.getStepsToday() + stepStats.getStepsOnDate(TimeUtils.dateAfterDays(-1));
                } else
                    stepsSoFar = 0;
            }

            // The 10,000 meter target: 8,000 steps at a 0.7 step length give 5,600 meters,
            // progress 56.
            double metersWalked = stepsSoFar * calculator.getStepLength();
            double targetMeters = 10000.0;

            if (metersWalked >= targetMeters) {
                setProgress(awardId, -1);
                grantAward(awardId);
            } else if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
               setProgress(awardId, (int)(metersWalked * 100 / targetMeters));
            } else {
                setProgress(awardId, -1);
            }
        } else {
            setProgress(awardId, -1);
        }
    }

    public final void checkZombieWalk() {
        final String awardId = "zombiewalk";
        // Granted only when every hour of the day has at least 100 steps
        if (!hasRecentAward(awardId)) {
            for(int hour = 0; hour < 24; hour++) {
                if (stepStats.getTotalStepsAt(hour) < 100) {
                    // Returning here leaves the stored progress untouched; this method only ever
                    // stores -1 for this award.
                    return;
                }
            }
            setProgress(awardId, -1);
            grantAward(awardId);
        } else
            setProgress(awardId, -1);
    }

    public final void checkSleepwalker() {
        final String awardId = "sleepwalker";

        if (hasRecentAward(awardId)) {
            setProgress(awardId, -1);
        } else {
            int currentHour = TimeUtils.currentHour();
            int target = 5000;

            // The 5,000 target is compared with meters, not steps: 3,000 steps at 0.7 give 2,100
            // meters, progress 42.
            int stepsFrom0To5 = sumSteps(0, 5, currentHour);
            double metersWalked = stepsFrom0To5 * calculator.getStepLength();
            if (metersWalked >= target) {
                setProgress(awardId, -1);
                grantAward(awardId);
            } else if (currentHour >= 0 && currentHour < 5) {
                setProgress(awardId, (int) (metersWalked * 100 / target));
            } else {
                setProgress(awardId, -1);
            }
        }
    }

    public final void checkPrimeTime() {
        final String awardId = "primetime";

        if (hasRecentAward(awardId)) {
            setProgress(awardId, -1);
        } else {
            int currentHour = TimeUtils.currentHour();
            if (currentHour < 20) {
                setProgress(awardId, -1);
            } else {
                int target = 2500;
                // Two hour indices are summed against 2,500 steps; 1,000 steps give 40, and from
                // hour 22 an unmet target stores -1.
                int stepsFrom20To22 = sumSteps(20, 22, currentHour);
                if (stepsFrom20To22 >= target) {
                    setProgress(awardId, -1);
                    grantAward(awardId);
                } else if (currentHour >= 22) {
                    setProgress(awardId, -1);
                } else {
                    setProgress(awardId, stepsFrom20To22 * 100 / target);
                }
            }
        }
    }

    public final void checkEarlyBird() {
        final String awardId = "earlybird";

        if (hasRecentAward(awardId)) {
            setProgress(awardId, -1);
        } else {
            int currentHour = TimeUtils.currentHour();
            // The window covers two hour indices from hour 5; before hour 5 progress is -1.
            if (currentHour < 5) {
                setProgress(awardId, -1);
            } else {
                int target = 2000;
                // 1,500 steps against the 2,000 target give 75; from hour 7 an unmet target stores
                // -1.
                int stepsFrom5To7 = sumSteps(5, 7, currentHour);
                if (stepsFrom5To7 >= target) {
                    setProgress(awardId, -1);
                    grantAward(awardId);
                } else if (currentHour >= 7) {
                    setProgress(awardId, -1);
                } else {
                    setProgress(awardId, stepsFrom5To7 * 100 / target);
                }
            }
        }
    }

    public final void checkStrictlyBusiness() {
        final String awardId = "strictlybusiness";

        if (hasRecentAward(awardId)) {
            setProgress(awardId, -1);
        } else {
            int currentHour = TimeUtils.currentHour();
            // Weekdays only, from hour 11; progress shows during hours 11 and 12, where 600 steps
            // give 40 against the 1,500 target.
            if (!TimeUtils.isWeekend() && currentHour >= 11) {
                int target = 1500;
                int stepsFrom11To13 = sumSteps(11, 13, currentHour);
                if (stepsFrom11To13 >= target) {
                    setProgress(awardId, -1);
                    grantAward(awardId);
                } else if (currentHour >= 11 && currentHour < 13) {
                    setProgress(awardId, stepsFrom11To13 * 100 / target);
                } else {
                    setProgress(awardId, -1);
                }
            } else {
                setProgress(awardId, -1);
            }
        }
    }

    public final void checkFirst1000() {
        final String awardId = "first1000";

        // Uses hasAward instead of hasRecentAward, so after one grant progress stays -1; below
        // that, 400 all-time steps give progress 40.
        if (hasAward(awardId)) {
            setProgress(awardId, -1);
        } else {
            int currentSteps = stepStats.getTotalSteps();
            int targetSteps = 1000;
            if (currentSteps >= targetSteps) {
                setProgress(awardId, -1);
                grantAward(awardId);
            } else {
                setProgress(awardId, currentSteps * 100 / targetSteps);
            }
        }
    }

    public final void checkMarathonWeek() {
        final String awardId = "marathonweek";

        boolean hasRecentAward = false;

        // Decides whether this week's award is already held; the step loop below treats a week as
        // Monday through Sunday.
        List<JsonObjectWrapper> userAwards = awardRepository.userAwards.getAll();
        for (JsonObjectWrapper userAward : userAwards) {
            if (!userAward.getString("awardId", "").equals(awardId)) continue;
            Date awardDate = TimeUtils.parseIsoDate(userAward.getString("awarded", ""));
            if (awardDate == null) continue;
            Calendar awardedCalendar = Calendar.getInstance();
            awardedCalendar.setTime(awardDate);
            Calendar nowCalendar = Calendar.getInstance();

            // Skip awards dated in the future.
            if (awardedCalendar.after(nowCalendar)) {
                Log.e("AwardAssignment", "Award was assigned in the future");
                continue;
            }

            // Has the user already gotten this award this week?
            if (awardedCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                // Within the same year a grant counts as held if it was today, in the same
                // WEEK_OF_YEAR on a day other than Sunday, or, when today is Sunday, fewer than 7
                // days of the year ago; a Sunday grant is left to that last test.
                boolean awardedToday = nowCalendar.get(Calendar.DAY_OF_YEAR) == awardedCalendar.get(Calendar.DAY_OF_YEAR);
                boolean inThisWeek = awardedCalendar.get(Calendar.WEEK_OF_YEAR) == nowCalendar.get(Calendar.WEEK_OF_YEAR) && awardedCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
                boolean isStreakOnSunday = (nowCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) && (nowCalendar.get(Calendar.DAY_OF_YEAR) - awardedCalendar.get(Calendar.DAY_OF_YEAR) < 7);
                if (awardedToday || inThisWeek || isStreakOnSunday) {
                    hasRecentAward = true;
                    break;
                }
            }
        }

        if (hasRecentAward) {
            setProgress(awardId, -1);
        } else {
            int stepsSoFar = 0;
            int dayOfWeek = TimeUtils.dayOfWeek();
            // Offset back to Monday: Calendar numbers Sunday 1 and Monday 2, so Wednesday (4)
            // gives -2 and the loop sums Monday to Wednesday; Sunday gives -6 and sums all seven
            // days.
            int firstDayOffset = (dayOfWeek == Calendar.SUNDAY) ? -6 : 2 - dayOfWeek;

            for (int daysAgo = firstDayOffset; daysAgo <= 0; daysAgo++) {
                stepsSoFar += stepStats.getStepsOnDate(TimeUtils.dateAfterDays(daysAgo));
            }

            // Steps become meters against 42,195; 50,000 steps at 0.7 give 35,000 meters, progress
            // 82.
            double metersWalked = stepsSoFar * calculator.getStepLength();
            double targetMeters = 42195.0;

            if (metersWalked >= targetMeters) {
                setProgress(awardId, -1);
                grantAward(awardId);
            } else {
                setProgress(awardId, (int) (metersWalked * 100 / targetMeters));
            }
        }
    }

    public final void checkBetterThanYesterday() {
        final String awardId =  "betterthanyesterday";
        int dayOfWeek = TimeUtils.dayOfWeek();
        // Monday has no earlier day this week to beat, so progress is -1.
        if (dayOfWeek == Calendar.MONDAY) {
            setProgress(awardId, -1);
            return;
        }

        int firstDayOffset = (dayOfWeek == Calendar.SUNDAY) ? -6 : 2 - dayOfWeek;

        if (dayOfWeek == Calendar.SUNDAY && hasRecentAward(awardId)) {
            setProgress(awardId, -1);
            return;
        }

        // Starts from Monday's steps; each later day up to yesterday must be strictly higher than
        // the one before. With Monday 4,000, Tuesday 5,000 and Wednesday 4,500 the loop stops on
        // Wednesday and stores -1.
        int previousDayStandard = stepStats.getStepsOnDate(TimeUtils.dateAfterDays(firstDayOffset));
        // Steps of the last day checked in the loop (yesterday once the loop has run)
        int previousDay = 0;
        for (int offset = firstDayOffset + 1 ; offset < 0; offset++) {
            int currentDayStandard = stepStats.getStepsOnDate(TimeUtils.dateAfterDays(offset));
            previousDay = currentDayStandard;

            if (currentDayStandard <= previousDayStandard) {
                setProgress(awardId, -1);
                return;
            } else
                previousDayStandard = currentDayStandard;
        }

        int todaySteps = stepStats.getStepsToday();
        // On Sunday today must beat Saturday's count to grant, and progress is then set to 100;
        // otherwise 85 is stored.
        if (dayOfWeek == Calendar.SUNDAY) {
            if (todaySteps > previousDay) {
                grantAward(awardId);
                setProgress(awardId, 100);
            } else
                setProgress(awardId, 85);
        } else {
            // Other days show the part of the week elapsed since Monday: Thursday gives 3 / 7 *
            // 100 = 42.86, stored as 42; today's steps are not compared until Sunday.
            double progress = (Math.abs(firstDayOffset) / 7f) * 100f;
            setProgress(awardId, (int) progress);
        }
    }
}
