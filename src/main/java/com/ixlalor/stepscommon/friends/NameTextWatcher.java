package com.ixlalor.stepscommon.friends;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing drops the chosen friend until one is chosen again from the offered names.
 */
final class NameTextWatcher implements TextWatcher {
	private final InviteFriendActivity activity;

	NameTextWatcher(InviteFriendActivity activity) {
		this.activity = activity;
	}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		activity.selectedFriend = null;
		activity.inviteButton.setEnabled(false);
	}

	public final void afterTextChanged(Editable text) {
	}
}
