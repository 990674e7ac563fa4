/*
 * Dialog button handler that flips the step counter between running and paused. It reads the
 * counterOn flag from the StepsPrefsFile preferences, sends StepsService a STOP or START action
 * prefixed with the package name, and stores the inverted flag. It then calls back into the
 * fragment so the pause entry shows the new state.
 */
package com.ixlalor.stepscommon.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixlalor.stepscommon.service.StepsService;

final class CounterToggleListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    CounterToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(fragment.getActivity(),
                StepsService.class);
        SharedPreferences prefs = fragment.getActivity()
                .getSharedPreferences("StepsPrefsFile",
                        Context.MODE_PRIVATE);
        // A missing flag counts as running, so on a fresh install the first toggle stops the
        // service.
        boolean counting = prefs.getBoolean(
                "counterOn", true);
        if (counting) {
            intent.setAction(fragment.getActivity().getPackageName()
                    + ".StepsService.STOP");
            prefs.edit().putBoolean("counterOn", false)
                    .apply();
        } else {
            intent.setAction(fragment.getActivity().getPackageName()
                    + ".StepsService.START");
            prefs.edit().putBoolean("counterOn", true).apply();
        }
        fragment.getActivity().startService(intent);
        fragment.updateCounterPreference();
    }

}
