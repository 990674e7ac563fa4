package com.ixlalor.stepscommon.friends;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;

/**
 * Offers the friends' names to the name field; typing filters them by prefix.
 */
final class FriendNameAdapter extends ArrayAdapter<String> {
	private final InviteFriendActivity activity;

	FriendNameAdapter(Context context, InviteFriendActivity activity) {
		super(context, android.R.layout.simple_dropdown_item_1line);
		this.activity = activity;
		activity.friends = StartActivity.friendsModel.friends.getAll();
		for (JsonObjectWrapper friend : activity.friends)
			add(friend.getString("nick", ""));
	}

	/**
	 * The friend whose name is offered at the position; the first one of that name.
	 */
	final JsonObjectWrapper getFriend(int position) {
		String name = getItem(position);
		for (JsonObjectWrapper friend : activity.friends)
			if (friend.getString("nick", "").equals(name))
				return friend;
		return null;
	}
}
