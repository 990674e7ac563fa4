/*
 * Covers LicenseResultListener in StartActivity. The first test builds the library objects with
 * the activity's package name and device id and registers the listener with them, then expects
 * StepsService to be stopped and a dialog whose button finishes the activity. The second calls the
 * listener directly with two codes, on a running and then a finishing activity, and expects no
 * service stop and no dialog.
 */
package com.ixlalor.stepscommon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.a.a.a_2;
import com.google.android.a.a.i;
import com.google.android.a.a.t;
import com.ixlalor.stepscommon.model.DeviceUtils;
import com.ixlalor.stepscommon.service.StepsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The free edition runs here, so StartActivity's pro-edition check is run as its onCreate runs it:
 * the licence-server stand-in refuses every check.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseResultListenerTest {

	@Test
	public void refusedLicenceShowsTheFailureDialogAndStopsCounting() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		a_2 serverPolicy = new a_2(new byte[20], activity.getPackageName(), DeviceUtils.getDeviceId(activity));
		new i(activity, new t(activity, serverPolicy), "YOUR_BASE64_PUBLIC_KEY").a(new LicenseResultListener(activity));
		// A Handler made on the test thread is bound to the main looper, so idling the looper runs
		// what the listener posts.
		activity.handler = new Handler();
		shadowOf(Looper.getMainLooper()).idle();

		Intent stopped = shadowOf(activity).getNextStoppedService();
		assertEquals(StepsService.class.getName(), stopped.getComponent().getClassName());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Licensing check failed", shadowOf(dialog).getMessage());
		// The activity stays open until the dialog's positive button is pressed.
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void allowedAnswerOrFinishingActivityChangesNothing() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		activity.handler = new Handler();
		new LicenseResultListener(activity).a(291);
		// Finishing between the two calls covers the second case, a listener answer reaching a
		// finishing activity.
		activity.finish();
		new LicenseResultListener(activity).a(561);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStoppedService());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
