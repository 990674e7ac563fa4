/*
 * Sets the chosen friend from the clicked dropdown row and enables Invite only when a friend was
 * found.
 */
package com.ixlalor.stepscommon.friends;

import android.view.View;
import android.widget.AdapterView;

/**
 * Choosing an offered name chooses that friend and enables Invite.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	private final InviteFriendActivity activity;

	ItemClickListener(InviteFriendActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getFriend returns null when no friend has that nick, and then Invite stays disabled.
		activity.selectedFriend = activity.adapter.getFriend(position);
		activity.inviteButton.setEnabled(activity.selectedFriend != null);
	}
}
