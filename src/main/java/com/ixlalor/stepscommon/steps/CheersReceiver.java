/*
 * Hands each received broadcast to the cheers activity, which reloads its list; the filter it is
 * registered with decides which broadcasts arrive.
 */
package com.ixlalor.stepscommon.steps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the cheers list on MessageModel.CHANGED.
 */
final class CheersReceiver extends BroadcastReceiver {
	private final CheersListActivity activity;

	CheersReceiver(CheersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.updateCheers();
	}
}
