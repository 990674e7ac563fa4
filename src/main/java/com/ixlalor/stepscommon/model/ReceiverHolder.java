package com.ixlalor.stepscommon.model;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Keeps the main screen's context and the receiver it registers on resume and removes on pause.
 */
public final class ReceiverHolder {
	public Context context;
	public BroadcastReceiver receiver;

	public ReceiverHolder(Context context) {
		this.context = context;
	}
}
