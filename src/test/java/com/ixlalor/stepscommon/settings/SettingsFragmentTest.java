/*
 * Opens the start activity, switches its pager to the settings page and reads the settings list by
 * rendering each adapter row into a "title | summary" string. Taps go through performItemClick on
 * the list, and dialogs are driven through the latest AlertDialog shadow. The main looper is idled
 * after each step so posted work finishes. Service starts are drained from the activity's shadow
 * queue and filtered to StepsService, so each read returns only the actions sent since the
 * previous one.
 */
package com.ixlalor.stepscommon.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlalor.quantiscounter.AccelerometerStepCounter;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.service.StepsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	StartActivity activity;
	SettingsFragment fragment;

	/** Starts the app and selects the Settings tab. */
	void showSettingsTab() {
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(IdResources.viewPager);
		// Page index 3 is the settings tab; idling lets the pager attach its fragment before the
		// adapter is read.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (SettingsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3);
	}

	ListView list() {
		// The list is the first child of the fragment's view.
		return (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
	}

	/** The rows as "title | summary". */
	List<String> rows() {
		ListAdapter adapter = list().getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are inflated fresh with no recycled view. A summary is added only when it is
			// present and VISIBLE, so rows without one print just their title.
			View row = adapter.getView(i, null, list());
			TextView summary = (TextView) row.findViewById(android.R.id.summary);
			rows.add(((TextView) row.findViewById(android.R.id.title)).getText()
					+ (summary != null && summary.getVisibility() == View.VISIBLE ? " | " + summary.getText() : ""));
		}
		return rows;
	}

	/** Taps the row with this title. */
	void click(String title) {
		List<String> rows = rows();
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).split(" \\| ")[0].equals(title)) {
				// Passes position i as both position and id; the view argument is null because the
				// click is handled by position.
				list().performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		// Lists every row, so a wrong title shows what was actually there.
		throw new AssertionError(title + " not in " + rows);
	}

	/** Taps the positive button of the dialog shown last. */
	static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Actions StepsService was started with since the last call. */
	List<String> startedServices() {
		List<String> actions = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null; )
			if (intent.getComponent().getClassName().equals(StepsService.class.getName()))
				actions.add(intent.getAction());
		return actions;
	}

	@Test
	public void settingsTabShowsAndAppliesTheSettings() {
		showSettingsTab();
		assertEquals("[General, Pause counting | Steps are being counted, Units | Metric (km, kg), Height | 1.75 m, "
				+ "Weight | 70 kg, Sensitivity | Standard, Go Pro, Rate the app, Send feedback, Terms of use, "
				+ "Privacy policy, Version | 1.0 build 1]", rows().toString());

		click("Units");
		shadowOf(dialog()).clickOnItem(1);
		click("Height");
		((EditText) shadowOf(dialog()).getView()).setText("6");
		ok();
		click("Sensitivity");
		shadowOf(dialog()).clickOnItem(4);
		// Weight was not touched: its 70 kg shows as 70 × 2.2046 ≈ 154.32 lb.
		assertEquals("[General, Pause counting | Steps are being counted, Units | English (mi, lb), Height | 6 ft, "
				+ "Weight | 154.32 lb, Sensitivity | Most sensitive, Go Pro, Rate the app, Send feedback, Terms of use, "
				+ "Privacy policy, Version | 1.0 build 1]", rows().toString());
		// 6 ft kept in metres in the profile that distances read; the running counter got the new threshold
		assertEquals(1.8288 * 0.415, new CalorieCalculator(activity).getStepLength(), 1e-6);
		// Reads the counter's private static threshold directly; choosing item 4 set it to 10.
		assertEquals(10f, (float) ReflectionHelpers.getStaticField(AccelerometerStepCounter.class, "sensitivityThreshold"), 0f);

		// Discards the starts queued before this point.
		startedServices();
		click("Pause counting");
		assertEquals("Pause counting?", shadowOf(dialog()).getMessage());
		ok();
		// The pause and resume actions use this fixed prefix rather than the test package name.
		assertEquals("[com.ixlalor.steps.main.StepsService.STOP]", startedServices().toString());
		assertEquals("Resume counting | Counting is paused", rows().get(1));
		click("Resume counting");
		ok();
		assertEquals("[com.ixlalor.steps.main.StepsService.START]", startedServices().toString());
		assertEquals("Pause counting | Steps are being counted", rows().get(1));
	}

	@Test
	public void settingsRowsOpenTheirPages() {
		showSettingsTab();
		click("Terms of use");
		assertTrue(page(Terms.class).matches("(?s)Terms of use <html>.*<h1>Terms of use</h1>.*"));
		click("Privacy policy");
		assertTrue(page(PrivacyPolicy.class).matches("(?s)Privacy policy <html>.*<h1>Privacy policy</h1>.*"));

		click("Send feedback");
		// The feedback row starts a chooser, and the mail intent is its EXTRA_INTENT.
		Intent mail = (Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@contact.example", mail.getDataString());
		assertEquals("Feedback from Steps 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		click("Go Pro");
		// Go Pro asks for confirmation first, and the store page opens only after the positive
		// button.
		ok();
		assertEquals("market://details?id=com.ixlalor.stepspro.main", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/** Starts the page the last tap asked for; its title and the HTML its web view shows. */
	String page(Class<? extends android.app.Activity> page) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Checks that the tap targeted this page class before building the page with the same
		// intent.
		assertEquals(page.getName(), intent.getComponent().getClassName());
		android.app.Activity shown = Robolectric.buildActivity(page, intent).setup().get();
		// The page's text comes from the data loaded into its web view, read through the shadow's
		// last loadData call.
		return shown.getActionBar().getTitle() + " " + shadowOf((WebView) shown.findViewById(IdResources.webViewChallenge)).getLastLoadData().data;
	}
}
