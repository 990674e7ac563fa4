package com.ixlalor.stepscommon.utils;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;

import com.ixlalor.stepscommon.model.BitmapUtils;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.ProviderStore;
import com.ixlalor.stepscommon.providers.StringProvider;

import java.util.List;

/**
 * The cheers: records of the "messages" store (id, senderId, senderNick, message and an ISO date),
 * their icon files by cheer id in "cheericons". Every change of the stored messages is broadcast as
 * MessageModel.CHANGED.
 */
public final class MessageModel extends ContentObserver {
	Context context;
	ProviderStore messages;
	ProviderStore cheerIcons;

	public MessageModel(Context context) {
		super(null);
		this.context = context.getApplicationContext();
		messages = new ProviderStore(context, "messages");
		cheerIcons = new ProviderStore(context, "cheericons");
		context.getContentResolver().registerContentObserver(
				StringProvider.buildContentUri(context, "messages"), true, this);
	}

	public final List<JsonObjectWrapper> getAll() {
		return messages.getAll();
	}

	/**
	 * The cheer's icon, or null when it has none.
	 */
	public final Bitmap getIcon(JsonObjectWrapper cheer) {
		String path = cheerIcons.getValue(cheer.getString("id", ""), null);
		return path == null ? null : BitmapUtils.decodeScaledBitmap(path);
	}

	@Override
	public final void onChange(boolean selfChange) {
		context.sendBroadcast(new Intent(context.getPackageName() + ".MessageModel.CHANGED"));
	}
}
