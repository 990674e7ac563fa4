package com.ixlalor.stepscommon.friends;

import android.view.View;
import android.widget.AdapterView;

/**
 * An offered name selected with the keys chooses that friend, like a click.
 */
final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final InviteFriendActivity activity;

	ItemSelectedListener(InviteFriendActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedFriend = activity.adapter.getFriend(position);
		activity.inviteButton.setEnabled(activity.selectedFriend != null);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
