package com.ixlalor.stepscommon.model;

import android.content.Context;
import android.content.Intent;

import com.ixlalor.stepscommon.main.GcmReceiver;

/**
 * Developer setting "test push": a push message of type "gcm" sent to the app's own push
 * receiver, which hands it on to StepsService as .StepsService.PUSH.
 */
public final class PushHelper {

	public static void sendTestPush(Context context) {
		Intent intent = new Intent(context, GcmReceiver.class);
		intent.putExtra("message_type", "gcm");
		intent.putExtra("message", "Test push");
		context.sendBroadcast(intent);
	}
}
