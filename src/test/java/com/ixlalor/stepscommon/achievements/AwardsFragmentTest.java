/*
 * Drives the Awards tab of StartActivity under Robolectric and reads back what the list shows.
 * showAwardsTab builds the activity and pages to index 2. store writes user-award records timed a
 * given number of hours back. rows flattens the fragment's adapter into "title | summary" strings.
 * Tests must call showAwardsTab first, because store, list and row all use the activity and
 * fragment fields it sets. The first test covers grouping, ordering, counts, icons, progress and
 * the details screen with sharing; the second covers grants whose award id is unknown and details
 * screens for missing grants.
 */
package com.ixlalor.stepscommon.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AwardsFragmentTest {

	/**
	 * Set by showAwardsTab and null before it runs, so every helper below depends on that call
	 * coming first.
	 */
	StartActivity activity;
	AwardsFragment fragment;

	/** Starts the app and selects the Awards tab. */
	void showAwardsTab() {
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(IdResources.viewPager);
		// Index 2 is the Awards page; idling the main looper lets the page switch and its fragment
		// setup run before the fragment is read.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (AwardsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
	}

	/** Stores a grant of the award made the given number of hours ago. */
	void store(String id, String awardId, long hoursAgo) {
		JsonObjectWrapper userAward = new JsonObjectWrapper();
		userAward.putString("id", id);
		userAward.putString("awardId", awardId);
		// The time carries a numeric zone offset and is formatted in the US locale; hoursAgo 24
		// gives now minus 86,400,000 ms, which the list shows as "1 days ago".
		userAward.putString("awarded", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
				.format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L)));
		// A new repository is made per call, and the tests idle the looper or call loadAwards
		// afterwards before reading any rows.
		new AwardRepository(activity).userAwards.putItem(userAward);
	}

	ListView list() {
		// The list is taken to be the first child of the fragment's root view.
		return (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
	}

	/** The rows as "title | summary". */
	List<String> rows() {
		ListAdapter adapter = list().getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with a null convertView, so reading it does not depend on
			// what the ListView has laid out on screen.
			View row = adapter.getView(i, null, list());
			TextView summary = (TextView) row.findViewById(android.R.id.summary);
			// A summary that is missing or not VISIBLE adds nothing, so section headers such as
			// "Received awards" come out as the bare title.
			rows.add(((TextView) row.findViewById(android.R.id.title)).getText()
					+ (summary != null && summary.getVisibility() == View.VISIBLE ? " | " + summary.getText() : ""));
		}
		return rows;
	}

	View row(int position) {
		return list().getAdapter().getView(position, null, list());
	}

	@Test
	public void awardsTabListsReceivedAndAvailableAwards() {
		showAwardsTab();
		store("u1", "first1000", 24);
		store("u2", "doctorsorders", 50);
		store("u3", "doctorsorders", 5);
		// Progress 40 leaves couchpotato available but partly done; row 6 (Couch Potato, after
		// Better Than Yesterday at 5) shows it in its progress bar.
		new AchievementTracker(activity).setProgress("couchpotato", 40);
		// primetime is granted now, so it comes first among received awards with "0 minutes ago".
		new AchievementTracker(activity).grantAward("primetime");
		shadowOf(Looper.getMainLooper()).idle();

		List<String> rows = rows();
		assertEquals("Received awards", rows.get(0));
		assertEquals("Prime Time | Walk 2,500 steps between 8 pm and 10 pm.\n0 minutes ago", rows.get(1));
		// The two doctorsorders grants merge into one row marked ×2 and timed by the newer grant
		// (5 hours, not 50); received rows run newest first.
		assertEquals("Doctor's Orders ×2 | Walk 10,000 steps in one day.\n5 hours ago", rows.get(2));
		assertEquals("First 1000 | Walk your first 1,000 steps.\n1 days ago", rows.get(3));
		assertEquals("Available awards", rows.get(4));
		List<String> available = new ArrayList<>();
		for (String row : rows.subList(5, rows.size()))
			available.add(row.split(" \\| ")[0]);
		// Available awards are alphabetical and still include the received ones, such as Doctor's
		// Orders and Prime Time.
		assertEquals("[Better Than Yesterday, Couch Potato, Doctor's Orders, Early Bird, First Marathon, "
				+ "Marathon Man, Marathon Week, Old Faithful, Paperboy, Prime Time, Speedy Gonzales, "
				+ "Strictly Business, Weekend Getaway, Zombie Walk]", available.toString());
		// the award's own 128 px image, in colour for a received award and grey for one without progress
		assertEquals(128, icon(row(2)).getWidth());
		// ShadowBitmap records drawing operations in its description, so a ColorMatrix entry shows
		// the greyed copy of the icon was drawn.
		assertTrue(((ShadowBitmap) Shadow.extract(icon(row(5)))).getDescription().contains("ColorMatrix"));
		assertEquals(128, icon(row(5)).getWidth());
		assertEquals(40, ((ProgressBar) row(6).findViewById(IdResources.progress)).getProgress());
		// A row without progress has no progress view at all, not merely an empty one.
		assertEquals(null, row(5).findViewById(IdResources.progress));

		// Clicking the received Doctor's Orders row starts AwardDetailsActivity; that intent is
		// then used to build the details screen.
		list().performItemClick(row(2), 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AwardDetailsActivity details = Robolectric.buildActivity(AwardDetailsActivity.class, intent).setup().get();
		assertEquals("Doctor's Orders", details.getActionBar().getTitle());
		assertEquals("Walk 10,000 steps in one day.", ((TextView) details.findViewById(IdResources.textBrief)).getText().toString());
		assertTrue(((TextView) details.findViewById(IdResources.textDetails)).getText().toString().startsWith("Last received: "));
		// The details screen uses a larger 350 px image of the same award.
		assertEquals(350, ((BitmapDrawable) ((ImageView) details.findViewById(IdResources.imageIcon)).getDrawable()).getBitmap().getWidth());
		// The share item opens a chooser that wraps a text intent naming the award.
		details.onOptionsItemSelected(details.shareItem);
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("I received an award: Doctor's Orders! http://app.example/awards/doctorsorders",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	static Bitmap icon(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(IdResources.icon)).getDrawable()).getBitmap();
	}

	@Test
	public void grantsOfUnknownAwardsAreLeftOut() {
		showAwardsTab();
		// retired is an award id the app has no award for, so its grant gets no row.
		store("u1", "retired", 3);
		store("u2", "doctorsorders", 3);
		// The fragment is reloaded directly here instead of by idling the looper.
		fragment.loadAwards();
		// Only one received row sits between the two headers, so index 3 below is the first
		// available award.
		assertEquals("[Received awards, Doctor's Orders | Walk 10,000 steps in one day.\n3 hours ago, Available awards]",
				rows().subList(0, 3).toString());
		// an available award opens nothing; the details of a grant without its award close at once
		list().performItemClick(row(3), 3, 3);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(Robolectric.buildActivity(AwardDetailsActivity.class, new Intent().putExtra("userAwardId", "u1"))
				.create().get().isFinishing());
		// and the details of an id that no grant has keep their layout, with nothing to share
		assertEquals(null, Robolectric.buildActivity(AwardDetailsActivity.class, new Intent().putExtra("userAwardId", "u9"))
				.setup().get().shareItem);
	}
}
