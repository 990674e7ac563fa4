/*
 * Opens the older steps and cheers screens by explicit intent after the start activity has run
 * once. They run against a local CloudServer whose base URL is written into the default
 * preferences. Cheers are inserted through a ProviderStore of messages, and step figures arrive as
 * the same broadcasts StepsService sends, so the tests drive the screens without the service.
 * Every steps screen opened through steps() is recorded and paused in tearDown, which ends its
 * update timer before the server stops. Network work finishes off the main thread, so await polls
 * with short real sleeps while idling the looper.
 */
package com.ixlalor.stepscommon.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.friends.FriendDetailsActivity;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.ProviderStore;

import example.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The old steps screen StepsActivity and CheersListActivity, started by explicit intent after the app's start screen. */
@RunWith(RobolectricTestRunner.class)
public class OldStepsScreensTest {
	/**
	 * One minute in milliseconds.
	 */
	static final long MINUTE = 60000L;
	CloudServer cloud;
	Application app;
	ProviderStore messages;
	/**
	 * Controllers of the steps screens this test opened, paused in tearDown.
	 */
	final List<ActivityController<? extends StepsActivity>> shown = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		cloud = CloudServer.start(0);
		app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the URL is in place before any screen reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("apiBaseUrl", cloud.baseUrl()).commit();
		// The app's start screen sets the shared models the old screens read, then gives way to them.
		Robolectric.buildActivity(StartActivity.class).setup().pause().stop();
		messages = new ProviderStore(app, "messages");
	}

	@After
	public void tearDown() {
		for (ActivityController<? extends StepsActivity> screen : shown)
			screen.pause(); // ends the screens' 15 s update timers
		cloud.stop();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds of 20 ms, about 5 s of real time. Each round idles the main looper so
		// that results posted by worker threads run, and the final assertion fails if the
		// condition never held.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void putCheer(String id, String senderId, String nick, long millis) {
		// The format has whole-second resolution and uses the default zone, so the sub-second part
		// of millis is dropped.
		String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(millis));
		messages.putItem(new JsonObjectWrapper("{\"id\":\"" + id + "\",\"senderId\":\"" + senderId
				+ "\",\"senderNick\":\"" + nick + "\",\"message\":\"Go!\",\"date\":\"" + date + "\"}"));
	}

	<T extends StepsActivity> T steps(Class<T> screen) {
		// Uses an explicit intent for the given class and keeps the controller so tearDown can
		// pause it.
		ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
		shown.add(controller);
		return controller.get();
	}

	CheersListActivity cheers() {
		return Robolectric.buildActivity(CheersListActivity.class, new Intent(app, CheersListActivity.class)).setup().get();
	}

	Intent lastService() {
		Intent last = null;
		// Drains the queue and keeps the last start, or returns null if nothing was started since
		// the previous drain.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			last = i;
		return last;
	}

	@Test
	public void stepsScreenShowsCountsChartCheerAndShares() throws Exception {
		StepsActivity a = steps(StepsActivity.class);
		// With no cheers stored, the cheers list is hidden and the summary shows the award nag.
		assertEquals(View.GONE, a.findViewById(IdResources.cheersList).getVisibility());
		assertEquals(a.getString(Strings.awardTeaserNagging), text(a, android.R.id.summary));

		a.sendBroadcast(new Intent(app.getPackageName() + ".StepsService.STEPS")
				.putExtra("EXTRA_STEPS_TRIP", 120).putExtra("EXRTA_STEPS_DAILY", 2000));
		a.sendBroadcast(new Intent(app.getPackageName() + ".StepsService.CHARTS")
				.putExtra("EXTRA_HOURLY_WALKING8", 300).putExtra("EXTRA_HOURLY_RUNNING8", 200));
		putCheer("c1", "u1001", "Anna", System.currentTimeMillis() - 10 * MINUTE);
		putCheer("c2", "u1002", "Ben", System.currentTimeMillis() - 5 * MINUTE);
		// A single idle delivers both broadcasts and the message change to the screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("120", text(a, IdResources.textTripCount));
		assertEquals("2000", text(a, IdResources.textDailyCount));
		assertEquals("1.5 km", text(a, IdResources.textDistance));
		assertEquals("88 kcal", text(a, IdResources.textCalories));
		assertTrue(((DailyChartView) a.findViewById(IdResources.chart)).getLabelText(8)
				.endsWith("300 walking, 200 running, 22.0 kcal"));
		assertEquals(View.VISIBLE, a.findViewById(IdResources.cheersList).getVisibility());
		// Ben's cheer is 5 minutes old against Anna's 10, so the newest one is the one shown.
		assertEquals("From Ben", text(a, IdResources.cheertext));

		a.findViewById(IdResources.buttonPublish).performClick();
		// Item 0 of the publish dialog leads to a chooser that wraps an image share with a
		// caption.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" * http://app.example/steps"));

		// Tapping the cheers strip opens the cheers list screen.
		a.findViewById(IdResources.cheersList).performClick();
		assertEquals(CheersListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetTripOnlyWhenConfirmed() {
		StepsActivity a = steps(StepsActivity.class);
		a.sendBroadcast(new Intent(app.getPackageName() + ".StepsService.STEPS").putExtra("EXTRA_STEPS_TRIP", 120));
		shadowOf(Looper.getMainLooper()).idle();
		// Clears the starts from screen setup, so later checks see only the reset.
		lastService();

		a.findViewById(IdResources.buttonReset).performClick();
		// Cancel keeps the trip at 120 and starts no service.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("120", text(a, IdResources.textTripCount));
		assertNull(lastService());

		a.findViewById(IdResources.buttonReset).performClick();
		// Confirm zeroes the trip on screen and sends RESET_TRIP to the service.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", text(a, IdResources.textTripCount));
		assertEquals(app.getPackageName() + ".StepsService.RESET_TRIP", lastService().getAction());
	}

	/** Answers the pro edition's package name once set up (its resources stay the free build's). */
	public static class ProStepsActivity extends StepsActivity {
		/**
		 * Stays false through setup so the screen starts as the free build; the test sets it
		 * afterwards.
		 */
		boolean pro;

		@Override
		public String getPackageName() {
			return pro ? "com.ixlalor.stepspro.main" : super.getPackageName();
		}
	}

	@Test
	public void moreChartsOffersProInFreeEditionAndOpensChartsInPro() {
		StepsActivity free = steps(StepsActivity.class);
		free.findViewById(IdResources.buttonMoreCharts).performClick();
		// The free build shows the Go Pro dialog and starts nothing.
		assertEquals(free.getString(Strings.goProTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(free).getNextStartedActivity());

		ProStepsActivity pro = steps(ProStepsActivity.class);
		// Set after setup, so only the click sees the pro package name, and the click opens the
		// charts.
		pro.pro = true;
		pro.findViewById(IdResources.buttonMoreCharts).performClick();
		Intent charts = shadowOf(pro).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), charts.getComponent().getClassName());
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, charts).setup().get();
		assertNotNull(upgrade.findViewById(IdResources.pageSelector));
	}

	@Test
	public void cheersListReloadsAndOpensSenderDetails() throws Exception {
		putCheer("c1", "u1001", "Anna", System.currentTimeMillis() - 5 * MINUTE);
		CheersListActivity a = cheers();
		ListView list = a.getListView();
		assertEquals(1, list.getAdapter().getCount());
		// Added after the screen is open; idling lets the list reload, so it now counts two rows.
		putCheer("c2", "u1002", "Ben", System.currentTimeMillis() - 10 * MINUTE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());

		// Row 0 is Anna, who is newer than Ben. The sender lookup goes to the cloud, so await
		// waits for the started activity.
		list.getAdapter().getView(0, null, list).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent details = shadowOf(a).getNextStartedActivity();
		JsonObjectWrapper sender = new JsonObjectWrapper(details.getStringExtra("friend"));
		assertEquals(1204500, sender.getJsonData("totals").getInt("totalsteps", 0)); // as the cloud knows Anna
		assertEquals("Anna", Robolectric.buildActivity(FriendDetailsActivity.class, details).setup().get().getTitle().toString());
	}

	@Test
	public void unknownSenderSaysCannotConnect() throws Exception {
		// The cloud has no sender with this id, so the tap ends in the cannot-connect dialog and
		// no screen opens.
		putCheer("c1", "u9999", "Ghost", System.currentTimeMillis() - 5 * MINUTE);
		CheersListActivity a = cheers();
		a.getListView().getAdapter().getView(0, null, a.getListView()).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(a.getString(Strings.cantConnectQuantis), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void cheersSortedNewestFirstWithAgeText() {
		long now = System.currentTimeMillis();
		// Dividing by 1000 and multiplying back drops the milliseconds. This matches the
		// whole-second date that putCheer stores, so toLocaleString compares equal.
		Date future = new Date((now + 24 * 60 * MINUTE) / 1000 * 1000), old = new Date((now - 20 * 24 * 60 * MINUTE) / 1000 * 1000);
		putCheer("a", "u1", "A", old.getTime());
		putCheer("b", "u1", "B", now - (long) (5.5 * MINUTE));
		putCheer("c", "u1", "C", future.getTime());
		putCheer("d", "u1", "D", now - (long) (2.5 * 24 * 60 * MINUTE));
		putCheer("e", "u1", "E", now - (long) (3.5 * 60 * MINUTE));
		CheersListActivity a = cheers();
		ListView list = a.getListView();
		// Future and very old dates print in full. The others show whole units rounded down, so
		// 5.5 minutes reads "5 minutes ago" and 2.5 days reads "2 days ago".
		String[] expected = { future.toLocaleString(), "5 minutes ago", "3 hours ago", "2 days ago", old.toLocaleString() };
		// The order is newest first, with the future cheer on top.
		String[] senders = { "C", "B", "E", "D", "A" };
		for (int i = 0; i < expected.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals("From " + senders[i], ((TextView) row.findViewById(android.R.id.title)).getText().toString());
			assertEquals(expected[i], ((TextView) row.findViewById(android.R.id.summary)).getText().toString());
		}
	}
}
