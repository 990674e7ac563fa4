/*
 * Launches StartActivity through the package's launch intent. It checks the tab strip, the banner
 * and the counting service start, how an award notification selects the Awards tab, and how often
 * a dialog appears when the pro package is installed. launch asserts that the launch intent names
 * StartActivity before building the activity with setup, so each test starts from the launcher's
 * entry point.
 */
package com.ixlalor.stepscommon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixlalor.stepscommon.service.StepsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<StartActivity> launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(StartActivity.class, intent).setup();
	}

	@Test
	public void launcherOpensFourTabsWithBannerAndStartsCounting() {
		StartActivity activity = launch().get();
		assertNotNull(activity.getActionBar());
		String[] titles = { "Steps", "History", "Awards", "Settings" };
		assertEquals(titles.length, activity.tabLayout.getChildCount());
		// Tabs are clicked from last to first, so even the first click changes the page.
		for (int tab = titles.length - 1; tab >= 0; tab--) {
			TextView tabView = (TextView) activity.tabLayout.getChildAt(tab);
			assertEquals(titles[tab], tabView.getText().toString());
			tabView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tab, activity.viewPager.getCurrentItem());
			assertNotNull(activity.fragments.get(tab).getView());
			assertTrue(tabView.isSelected());
		}
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(StepsService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void awardNotificationBringsTheAwardsTabOnce() {
		ActivityController<StartActivity> controller = launch();
		Intent notification = new Intent(app, StartActivity.class)
				.putExtra("com.ixlalor.stepscommon.utils.EXTRA_FROM_AWARD_NOTIFICATION", true);
		// The notification extra arrives through a new intent while paused; after resume the pager
		// shows index 2, Awards.
		controller.pause().newIntent(notification).resume();
		assertEquals(2, controller.get().viewPager.getCurrentItem());

		controller.get().viewPager.setCurrentItem(0);
		// A later resume without a new intent keeps the user's page, so the extra takes effect
		// once.
		controller.pause().resume();
		assertEquals(0, controller.get().viewPager.getCurrentItem());
	}

	@Test
	public void bothEditionsWarnOnTheFirstAndEveryThirdResume() {
		PackageInfo pro = new PackageInfo();
		pro.packageName = "com.ixlalor.stepspro.main";
		// With the pro package installed as well, launch shows a dialog.
		shadowOf(app.getPackageManager()).installPackage(pro);
		ActivityController<StartActivity> controller = launch();
		Dialog first = ShadowDialog.getLatestDialog();
		assertNotNull(first);
		controller.pause().resume();
		// Resumes 2 and 3 show nothing new and resume 4 shows the second dialog, so dialogs come
		// on resumes 1, 4, 7 and so on.
		controller.pause().resume();
		assertSame(first, ShadowDialog.getLatestDialog());
		controller.pause().resume();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
