/*
 * Checks GcmReceiver from two sides. The Settings tab's test push must reach StepsService as a
 * PUSH intent carrying a message and type, while other message types, or intents without extras,
 * start no service and are only logged. nextStepsServiceStart drains the shadow's queue of started
 * services until it finds a start of StepsService.
 */
package com.ixlalor.stepscommon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.preference.Preference;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixlalor.stepscommon.service.StepsService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GcmReceiverTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** The next start of StepsService, or null. */
	Intent nextStepsServiceStart() {
		// Every entry read is consumed, including starts of other services, so a later call sees
		// only later starts.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
			if (intent.getComponent().getClassName().equals(StepsService.class.getName()))
				return intent;
		return null;
	}

	@Test
	public void settingsTestPushReachesStepsService() {
		// the developer group with "Send test push" stays only in a debuggable app
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		activity.viewPager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) ((ViewGroup) activity.fragments.get(3).getView()).getChildAt(0);
		while (nextStepsServiceStart() != null) ;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("prefPushDirect".equals(((Preference) list.getAdapter().getItem(i)).n))
				list.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();

		Intent push = nextStepsServiceStart();
		assertEquals("com.ixlalor.steps.main.StepsService.PUSH", push.getAction());
		assertEquals("Test push", push.getStringExtra("message"));
		assertEquals("gcm", push.getStringExtra("message_type"));
	}

	@Test
	public void otherMessagesAreOnlyLogged() {
		GcmReceiver receiver = new GcmReceiver();
		receiver.onReceive(app, new Intent());
		receiver.onReceive(app, new Intent().putExtras(new Bundle()));
		for (String type : new String[] { "send_error", "deleted_messages", "other" })
			receiver.onReceive(app, new Intent().putExtra("message_type", type).putExtra("message", "m"));
		assertNull(nextStepsServiceStart());
		List<String> logs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GcmReceiver"))
			logs.add(item.type + " " + item.msg.split(": ")[1]);
		assertEquals("[6 Intent has no extras, 5 Intent extras are empty, 5 Send error, "
				+ "4 Deleted messages on server, 5 Unknown message 'other']", logs.toString());
	}
}
