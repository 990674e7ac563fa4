/*
 * Reloads the owning AwardsFragment's award list on every broadcast it receives; the fragment
 * registers it for the award-change action while resumed.
 */
package com.ixlalor.stepscommon.achievements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AwardChangeReceiver extends BroadcastReceiver {
    final AwardsFragment fragment;

    AwardChangeReceiver(AwardsFragment awardsFragment) {
        fragment = awardsFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.loadAwards();
    }
}
