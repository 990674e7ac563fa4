/*
 * Broadcast receiver that the settings fragment registers in onResume for its ProfileMode.CHANGED
 * action; on each broadcast it calls refresh to redraw all summaries.
 */
package com.ixlalor.stepscommon.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SettingsRefreshReceiver extends BroadcastReceiver {
    final SettingsFragment fragment;

    SettingsRefreshReceiver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
