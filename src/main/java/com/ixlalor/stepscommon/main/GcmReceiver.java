/*
 * Handles push broadcasts and ignores any intent whose extras are null or empty. It gets the
 * message type from com.google.android.gms.b.b. Only the "gcm" type is forwarded, by copying every
 * extra onto an intent that starts StepsService; send errors, deleted-message notices and unknown
 * types are only logged.
 */
package com.ixlalor.stepscommon.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixlalor.stepscommon.service.StepsService;

public class GcmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String logTag = "GcmReceiver";
		Bundle extras = intent.getExtras();
		if (extras == null) {
			Log.e(logTag, "onReceive: Intent has no extras");
			return;
		}

		if (extras.isEmpty()) {
			Log.w(logTag, "onReceive: Intent extras are empty");
			return;
		}

		com.google.android.gms.b.b.a(context);
		String messageType = com.google.android.gms.b.b.a(intent);

		if ("send_error".equals(messageType))
			Log.w(logTag, "onReceive: Send error: " + extras.toString());
		else if ("deleted_messages".equals(messageType))
			Log.i(logTag, "onReceive: Deleted messages on server: "
					+ extras.toString());
		else if ("gcm".equals(messageType)) {
			// The action is prefixed with the package name, so builds with different package names
			// send different action strings.
			Intent serviceIntent = new Intent(context, StepsService.class);
			serviceIntent.setAction(context.getPackageName()
					+ ".StepsService.PUSH");
			serviceIntent.putExtras(intent);
			context.startService(serviceIntent);
		} else
			Log.w(logTag, "onReceive: Unknown message '" + messageType
					+ "': " + extras.toString());
	}
}
