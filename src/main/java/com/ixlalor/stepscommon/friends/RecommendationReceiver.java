/*
 * Reloads its activity's recommendations on every broadcast it receives, whatever the intent
 * carries.
 */
package com.ixlalor.stepscommon.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RecommendationReceiver extends BroadcastReceiver {
	private final FriendsRecommendActivity activity;

	RecommendationReceiver(FriendsRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.loadRecommendations();
	}
}
