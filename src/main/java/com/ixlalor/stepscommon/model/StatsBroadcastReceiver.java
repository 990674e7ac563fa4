package com.ixlalor.stepscommon.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The main screen's receiver for award and step changes while it is visible. The tabs refresh
 * through their own receivers, so this one only logs what arrives.
 */
public final class StatsBroadcastReceiver extends BroadcastReceiver {
	final ReceiverHolder hub;

	public StatsBroadcastReceiver(ReceiverHolder hub) {
		this.hub = hub;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("StatsBroadcastReceiver", "onReceive: " + intent.getAction());
	}
}
