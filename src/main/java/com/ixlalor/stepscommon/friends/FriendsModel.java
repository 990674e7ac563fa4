package com.ixlalor.stepscommon.friends;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;

import com.ixlalor.stepscommon.model.BitmapUtils;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.ProviderStore;
import com.ixlalor.stepscommon.providers.StringProvider;

/**
 * Friends and recommended users, records by user id in the "friends" and "recommendations" stores,
 * avatar files by user id in "usericons". A change of either store changes which recommendations
 * are shown, so it is broadcast as FriendsModel.FRIENDS_RECOMMENDATION_CHANGED.
 */
public final class FriendsModel extends ContentObserver {
	Context context;
	public ProviderStore friends;
	public ProviderStore recommendations;
	ProviderStore avatars;

	public FriendsModel(Context context) {
		super(null);
		this.context = context.getApplicationContext();
		friends = new ProviderStore(context, "friends");
		recommendations = new ProviderStore(context, "recommendations");
		avatars = new ProviderStore(context, "usericons");
		context.getContentResolver().registerContentObserver(
				StringProvider.buildContentUri(context, "friends"), true, this);
		context.getContentResolver().registerContentObserver(
				StringProvider.buildContentUri(context, "recommendations"), true, this);
	}

	public final boolean isFriend(JsonObjectWrapper user) {
		return friends.getItem(user.getString("id", "")) != null;
	}

	/**
	 * The user's avatar, or null when there is none.
	 */
	public final Bitmap getAvatar(JsonObjectWrapper user) {
		String path = avatars.getValue(user.getString("id", ""), null);
		return path == null ? null : BitmapUtils.decodeScaledBitmap(path);
	}

	@Override
	public final void onChange(boolean selfChange) {
		context.sendBroadcast(new Intent(context.getPackageName()
				+ ".FriendsModel.FRIENDS_RECOMMENDATION_CHANGED"));
	}
}
