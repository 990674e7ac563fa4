/*
 * Forwards a click on the view it is attached to to the activity's sendInvite, and keeps no state
 * of its own.
 */
package com.ixlalor.stepscommon.friends;

import android.view.View;

final class InviteClickListener implements View.OnClickListener {
	private final InviteFriendActivity activity;

	InviteClickListener(InviteFriendActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View source) {
		activity.sendInvite();
	}
}
