/*
 * Builds the achievements screen from two preference categories: received awards, merged so each
 * award appears once with a count and its latest date, and available awards shown with either a
 * progress entry or a grayscale icon. loadAwards reads the user award records and award
 * definitions, merges and sorts the records, and then rebuilds both categories; the merged list
 * also hides once-only awards already earned. The screen reloads on every onResume and whenever
 * the award-change broadcast sent by grantAward arrives while resumed. Tapping a received entry
 * opens AwardDetailsActivity for that record.
 */
package com.ixlalor.stepscommon.achievements;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.ae;
import android.support.v7.preference.n;
import android.support.v7.preference.p;

import com.ixlalor.stepscommon.Ids;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.IconPreference;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.model.ValueComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AwardsFragment extends p {
    /**
     * Registered in onResume and unregistered in onPause; a new instance is made on every resume.
     */
    BroadcastReceiver receiver;

    /**
     * Any category left under the key prefReceivedAwards from an earlier load is looked up before
     * a new one is built; with an empty list the method stops there and no received category is
     * added.
     */
    private void addReceivedAwards(List<JsonObjectWrapper> awards) {
        ae screen = a.b;
        n category = (n)a("prefReceivedAwards");
        if (category != null) {
            category.m();
            screen.c(category);
        }
        if (awards.isEmpty()) return;

        category = new n(getActivity(), (byte) 0);
        category.b(Strings.receivedAwards);
        category.c("prefReceivedAwards");
        screen.b(category);
        // Entries follow the order loadAwards sorted them in; records whose definition is missing
        // or whose localized name is empty are skipped.
        for (JsonObjectWrapper userAward : awards) {
            AwardModel achievements = StartActivity.achievementsModel;
            JsonObjectWrapper award = achievements.getAward(userAward.getString("awardId", ""));
            if (award != null) {
                String name = award.getLocalizedString("name");
                if (!name.equals("")) {
                    Bitmap icon = StartActivity.achievementsModel.getAwardIcon(award);
                    String description = award.getLocalizedString("description");
                    IconPreference pref = new IconPreference(getActivity());
                    // The count comes from the merge in loadAwards; three grants of one award show
                    // as the name followed by ×3.
                    int awardCount = userAward.getInt("count", 1);
                    if (awardCount > 1) {
                        pref.b(name + " ×" + awardCount);
                    } else {
                        pref.b(name);
                    }
                    pref.c(userAward.toString());
                    pref.setIcon(icon);
                    // The description is followed on a new line by the time-ago text that
                    // loadAwards stored under toDate.
                    pref.a(description + "\n" + userAward.getString("toDate", ""));
                    category.b(pref);
                }
            }
        }
    }
    /**
     * Lists every award definition sorted by name, skipping hidden ones and once-only ones already
     * in receivedAwards; unlike the received category, this one is built even when no entry is
     * added.
     */
    private void addAvailableAwards(List<JsonObjectWrapper> receivedAwards) {
        ae screen = a.b;
        n category = (n)a("prefAvailableAwards");
        if (category != null) {
            category.m();
            screen.c(category);
        }

        category = new n(getActivity(), (byte) 0);
        category.b(Strings.availableAwards);
        category.c("prefAvailableAwards");
        screen.b(category);
        List<JsonObjectWrapper> list = StartActivity.achievementsModel.awards.getAll();
        Collections.sort(list, new ValueComparator("name"));

        for (JsonObjectWrapper award : list) {
            // Skip once-only awards that were achieved already
            if (award.getBoolean("assignOnce")) {
                boolean alreadyReceived = false;
                for (JsonObjectWrapper userAward : receivedAwards) {
                    // A match compares the record's awardId with the definition's id.
                    if (userAward.getString("awardId", "").equals(award.getString("id", "")))
                        alreadyReceived = true;
                }
                if (alreadyReceived) continue;
            }

            // Skip hidden awards
            if (award.getBoolean("hidden"))
                continue;

            String name = award.getLocalizedString("name");
            Preference preference;
            // The progress that setProgress stored in AchievementTracker picks the entry type: 0
            // or more gives an AwardPreference with that progress, while the default -1 gives an
            // IconPreference with the grayscale icon cached under the award id.
            int progress = award.getInt("progress", -1);

            if (progress >= 0) {
                preference = new AwardPreference(getActivity());
                AwardPreference awardPreference = (AwardPreference)preference;
                if (progress < 0) {
                    progress = 0;
                } else if (progress > 100) {
                    progress = 100;
                }
                // The progress and icon fields are only assigned when they differ from what the
                // new AwardPreference holds.
                if (progress != awardPreference.progress) {
                    awardPreference.progress = progress;
                    awardPreference.i();
                }

                Bitmap bitmap = StartActivity.achievementsModel.getAwardIcon(award);

                // Covers both a null and a non-null bitmap, using equals when one is present.
                if ((bitmap == null && awardPreference.icon != null) || (bitmap != null && !bitmap.equals(awardPreference.icon))) {
                    awardPreference.icon = bitmap;
                    awardPreference.i();
                }
            } else {
                preference = new IconPreference(getActivity());
                Bitmap gray = (Bitmap) StartActivity.achievementsModel.grayscaleCache.get(award.getString("id", ""));
                ((IconPreference)preference).setIcon(gray);
            }

            preference.b(name);
            preference.a(award.getLocalizedString("description"));
            if (preference.r) {
                preference.r = false;
                preference.i();
            }

            category.b(preference);
        }
    }

    public static AwardsFragment newInstance() {
        return new AwardsFragment();
    }

    @Override
    public final void a() {
        a(Ids.achievements);
    }

    /**
     * Parses the preference's n string as a user award record; only a record with an awarded
     * field, as merged received records carry, opens AwardDetailsActivity with the record's id as
     * userAwardId. Any other preference returns false.
     */
    @Override
    public final boolean a(Preference preference) {
        String jsonString = preference.n;
        if (jsonString != null) {
            JsonObjectWrapper userAward = new JsonObjectWrapper(jsonString);
            if (userAward.json.has("awarded")) {
                Intent intent = new Intent(getActivity(), AwardDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userAwardId", userAward.getString("id", ""));
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds both categories from repository and model objects made fresh from the activity, not
     * the ones StartActivity holds. Records whose definition is missing or carries a different id
     * are dropped, and the rest merge into one entry per award id.
     */
    public final void loadAwards() {
        AwardRepository awardRepository = new AwardRepository(getActivity());
        List<JsonObjectWrapper> awards = awardRepository.userAwards.getAll();
        AwardModel achievements = new AwardModel(awardRepository.context);
        List<JsonObjectWrapper> modifiedAwards = new ArrayList<>();

        for (JsonObjectWrapper userAward : awards) {
            String awardId = userAward.getString("awardId", "");
            boolean awardExists = achievements.getAward(awardId) != null && achievements.getAward(awardId).getString("id", "").equals(awardId);
            if (awardExists) {
                // Looks for an entry already merged for this award id.
                JsonObjectWrapper modifiedAndCombinedAward = AwardRepository.findAwardById(modifiedAwards, userAward.getString("awardId", ""));

                if (modifiedAndCombinedAward != null) {
                    // A copy of the merged entry gets count + 1 and the later of the two dates,
                    // with toDate set to that date's time-ago text; it keeps the id of the first
                    // record merged, which is the id the details screen opens. Grants dated Monday
                    // and Wednesday yield count 2 with Wednesday's date.
                    JsonObjectWrapper combinedAward = new JsonObjectWrapper(modifiedAndCombinedAward);
                    int count = modifiedAndCombinedAward.getInt("count", 1);
                    combinedAward.putInt("count", count + 1);

                    String dateString1 = modifiedAndCombinedAward.getString("awarded", "");
                    String dateString2 = userAward.getString("awarded", "");
                    Date date1 = TimeUtils.parseIsoDate(dateString1);
                    Date date2 = TimeUtils.parseIsoDate(dateString2);
                    if (date2.before(date1)) {
                        combinedAward.putString("awarded", dateString1);
                        combinedAward.putString("toDate", TimeUtils.timeAgo(date1, awardRepository.context));
                    } else {
                        combinedAward.putString("awarded", dateString2);
                        combinedAward.putString("toDate", TimeUtils.timeAgo(date2, awardRepository.context));
                    }

                    // The old entry is swapped for the copy, keeping one entry per award id.
                    modifiedAwards.remove(modifiedAndCombinedAward);
                    modifiedAwards.add(combinedAward);
                } else {
                    // The first record seen for an award starts at count 1 with its own date.
                    modifiedAndCombinedAward = new JsonObjectWrapper(userAward);
                    modifiedAndCombinedAward.putInt("count", 1);
                    Date date = TimeUtils.parseIsoDate(userAward.getString("awarded", ""));
                    modifiedAndCombinedAward.putString("toDate", TimeUtils.timeAgo(date, awardRepository.context));
                    modifiedAwards.add(modifiedAndCombinedAward);
                }
            }
        }

        // Sorted once with AwardDateComparator before both categories are built from the same
        // list.
        Collections.sort(modifiedAwards, new AwardDateComparator(awardRepository));

        addReceivedAwards(modifiedAwards);
        addAvailableAwards(modifiedAwards);
    }

    @Override
    public final void onPause() {
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws.
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getActivity().getPackageName() + ".UserAwardModel.CHANGED");
        receiver = new AwardChangeReceiver(this);
        // The action matches the broadcast grantAward sends, so new grants reload the screen while
        // it is resumed.
        getActivity().registerReceiver(receiver, intentFilter);

        // The list also reloads on every resume, picking up changes made while paused.
        loadAwards();
    }
}
