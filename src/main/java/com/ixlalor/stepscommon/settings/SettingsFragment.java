/*
 * Settings screen: onCreate fills the preference fields from their keys, refresh redraws the
 * summaries, and the click handler opens screens and dialogs. While the fragment is resumed it
 * listens for shared preference changes and for the package's ProfileMode.CHANGED broadcast, and
 * onPause undoes both registrations, so onResume and onPause must stay paired. A change of units
 * redraws height and weight, and a change of sensitivity is passed on to the application's step
 * counter. The pause entry opens a confirm dialog whose CounterToggleListener flips the counterOn
 * flag and the service, then calls updateCounterPreference.
 */
package com.ixlalor.stepscommon.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.a.n;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.p;

import com.ixlalor.quantiscounter.StepApplication;
import com.ixlalor.stepscommon.Ids;
import com.ixlalor.stepscommon.StyleRes;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.DeviceUtils;
import com.ixlalor.stepscommon.model.GoProClickListener;
import com.ixlalor.stepscommon.model.PushHelper;

/**
 * Fragment containing the App settings.
 */
public final class SettingsFragment extends p implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    HeightPreference heightPref;
    WeightPreference weightPref;
    ListPreference unitsPref;
    ListPreference sensitivityPref;
    Preference versionPref;
    Preference termsPref;
    Preference privacyPolicyPref;
    Preference sendFeedbackPref;
    Preference goProPref;
    Preference pushPref;
    Preference pushDirectPref;
    android.support.v7.preference.a testBackendPref;
    Preference ratePref;
    Preference pausePref;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    ProfileSettings settingsProfile;
    /**
     * Filled in onCreate from the package info; if that lookup fails it stays null, which then
     * appears as the text null in the feedback subject.
     */
    String versionName;
    int versionCode;
    /**
     * A new receiver is created in each onResume and unregistered in onPause; both calls must use
     * the same object, or unregisterReceiver throws IllegalArgumentException.
     */
    BroadcastReceiver profileModeReceiver;

    /**
     * Update all preferences according to current values
     */
    final void refresh() {
        // Runs from onResume and from SettingsRefreshReceiver, so every field used here must
        // already be set by onCreate.
        unitsPref.a(unitsPref.e());
        sensitivityPref.a(sensitivityPref.e());
        heightPref.updateSummary();
        weightPref.updateSummary();
        updateCounterPreference();
    }

    @Override
    public final void a() {
    }

    @Override
    public final boolean a(Preference preference) {
        // Each branch compares the clicked preference with a stored field by equals; handled stays
        // true for any match and turns false otherwise.
        boolean handled = true;
        if (preference.equals(termsPref)) {
            startActivity(new Intent(getActivity(), Terms.class));
        } else if (preference.equals(privacyPolicyPref)) {
            startActivity(new Intent(getActivity(), PrivacyPolicy.class));
        } else if (preference.equals(sendFeedbackPref)) {
            Intent send = new Intent();
            send.setAction(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI offers only apps that handle mail addresses; the
            // subject is the app name followed by versionName.
            send.setData(Uri.parse("mailto:" + "help@contact.example"));
            send.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(Strings.app_name) + " " + versionName);
            // The chooser shows a picker even when a default mail app is set.
            startActivity(Intent.createChooser(send, getText(Strings.sendFeedback)));
        } else if (preference.equals(goProPref)) {
            Context activity = getActivity();
            n goProBuilder = new n(activity, StyleRes.StepsDialogStyle);
            // title and message are written straight into the builder's parameters
            goProBuilder.a.f = goProBuilder.a.a.getText(Strings.goProTitle);
            goProBuilder.a.h = goProBuilder.a.a.getText(Strings.goProMessage);
            // The go pro label gets GoProClickListener, and the later label gets
            // CancelClickListener.
            goProBuilder.a().a(activity.getText(Strings.goProButton), new GoProClickListener(activity))
                    .b(activity.getText(Strings.later), new CancelClickListener(this));
            goProBuilder.b().show();
        } else if (preference.equals(pushDirectPref)) {
            PushHelper.sendTestPush(getActivity());
        }
        else if (preference.equals(pausePref)) {
            final Context context = getActivity();
            SharedPreferences stepsPrefs = getActivity().getSharedPreferences(
                    "StepsPrefsFile", Context.MODE_PRIVATE);
            // The same default of true as CounterToggleListener, so the title and button offer
            // pause unless counting has been turned off. For example, while counting the title is
            // the pauseCounting text followed by a question mark.
            boolean counting = stepsPrefs.getBoolean(
                    "counterOn", true);
            String title = counting ? getString(Strings.pauseCounting) + "?"
                    : getString(Strings.resumeCounting) + "?";
            String positiveText = counting ? getString(Strings.pause)
                    : getString(Strings.resume);
            n builder = new n(
                    context, StyleRes.StepsDialogStyle);
            builder.b(title).a()
                    .a(positiveText, new CounterToggleListener(this))
                    .b(getText(Strings.cancel), new CancelClickListener(this));
            builder.b().show();
        } else {
            // Preferences with no branch here, such as pushPref, ratePref and versionPref, return
            // false.
            handled = false;
        }
        return handled;
    }


    /**
     * Update the display of the pause counter preference according to the current run state
     */
    final void updateCounterPreference() {
        SharedPreferences stepsPrefs = getActivity().getSharedPreferences(
                "StepsPrefsFile", Context.MODE_PRIVATE);
        // The flag is read fresh on each call, so right after CounterToggleListener stores the new
        // value, this call shows the new state.
        boolean counting = stepsPrefs.getBoolean("counterOn",
                true);
        if (counting) {
            pausePref.b(Strings.pauseCounting);
            pausePref.c(Strings.countingEnabled);
        } else {
            pausePref.b(Strings.resumeCounting);
            pausePref.c(Strings.countingPaused);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(Ids.settings);
        settingsProfile = new ProfileSettings(getActivity());

        heightPref = (HeightPreference) a("prefHeight");
        weightPref = (WeightPreference) a("prefWeight");
        unitsPref = (ListPreference) a("prefUnits");
        unitsPref.b(Strings.unitsTitle);
        sensitivityPref = (ListPreference) a("prefSensitivity");

        versionPref = a("prefVersion");
        // Any failure while reading the package info is swallowed; the version text is then not
        // set, and versionName may stay null.
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionName;
            versionCode = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionCode;
            versionPref.a(versionName + " build " + versionCode);
        } catch (Throwable ignored) {
        }

        termsPref = a("prefTerms");
        privacyPolicyPref = a("prefPrivacyPolicy");
        sendFeedbackPref = a("prefSendFeedback");
        goProPref = a("prefGoPro");
        // Only the pro app takes this path, handing goProPref to the prefAppSettings group.
        if (DeviceUtils.isProApp(getActivity())) {
            android.support.v7.preference.n appSettings = (android.support.v7.preference.n) a("prefAppSettings");
            appSettings.c(goProPref);
        }

        //developer pref:
        pushPref = a("prefPush");
        pushDirectPref = a("prefPushDirect");
        testBackendPref = (android.support.v7.preference.a) a("prefUseTestBackend");
        // The debuggable flag comes from the installed app's flags, so it follows how the build
        // was made, not a runtime switch.
        boolean debug = (getActivity().getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!debug) {
            android.support.v7.preference.n prefDeveloper = (android.support.v7.preference.n) a("prefDeveloper");
            a.b.c(prefDeveloper);
        }
        pausePref = a("prefPause");
        ratePref = a("prefRate");
    }

    @Override
    public final void onPause() {
        // Undoes the listener registration and the receiver registration made in onResume, in the
        // same pairing.
        a.b.h()
                .unregisterOnSharedPreferenceChangeListener(this);
        getActivity().unregisterReceiver(profileModeReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        a.b.h()
                .registerOnSharedPreferenceChangeListener(this);

        IntentFilter intentFilter = new IntentFilter();
        // Uses the same package-prefixed naming as the StepsService START and STOP actions.
        intentFilter.addAction(getActivity().getPackageName() + ".ProfileMode.CHANGED");
        profileModeReceiver = new SettingsRefreshReceiver(this);
        getActivity().registerReceiver(profileModeReceiver, intentFilter);
        // refresh runs after the registrations, so values changed while the fragment was paused
        // are shown.
        refresh();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs,
                                                String key) {
        // Only the units and sensitivity keys are handled; changes to any other key are ignored.
        if (key.equals("prefUnits")) {
            // A units switch changes the conversion factor, so height and weight are redrawn. For
            // example, 1.75 m becomes about 5.74 ft.
            unitsPref.a(unitsPref.e());
            heightPref.updateSummary();
            weightPref.updateSummary();
        } else if (key.equals("prefSensitivity")) {
            sensitivityPref.a(sensitivityPref.e());
            final StepApplication app = (StepApplication) getActivity().getApplicationContext();
            // The change is passed on at once to the step counter held by StepApplication.
            app.getCounter().setSensitivity(sensitivityPref.i);
        }
    }

}
