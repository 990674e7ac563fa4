/*
 * Shows recommended users from the shared friends model as a tappable list, leaving out anyone who
 * is already a friend. Each entry's key holds the recommendation's full JSON, and a tap passes
 * that JSON to FriendDetailsActivity. Every onResume rebuilds the list and then registers a
 * RecommendationReceiver for this package's recommendation-changed action. onPause unregisters
 * that receiver, so registration and release stay paired across the lifecycle.
 */
package com.ixlalor.stepscommon.friends;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.view.MenuItem;
import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.Ids;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.utils.AppUtils;
import com.ixlalor.stepscommon.utils.BasePreferenceActivity;
import com.ixlalor.stepscommon.utils.FriendPreference;
import com.ixlalor.stepscommon.utils.Logger;

import java.util.List;

public class FriendsRecommendActivity extends BasePreferenceActivity {

	BroadcastReceiver friendsReceiver;

	/**
	 * Clears the screen first and then adds one FriendPreference per recommendation that is not
	 * yet a friend, so calling this again never duplicates entries.
	 */
	public final void loadRecommendations() {
		String TAG = "FriendsRecommendActivity";
		Logger.log(TAG, "update");
		PreferenceScreen root = this.getPreferenceScreen();
		if (root != null) {
			root.removeAll();
		}		
		// Decoded once per rebuild and shared by every entry whose avatar the model cannot supply.
		Bitmap defaultAvatar = BitmapFactory.decodeResource(this.getResources(), Drawables.person);
		FriendsModel friendsModel = StartActivity.friendsModel;
		List<JsonObjectWrapper> recommendations = friendsModel.recommendations.getAll();
		Logger.log(TAG, "update: Recommended friends: " + recommendations.size());
		for (JsonObjectWrapper recommendation : recommendations) {
			if (friendsModel.isFriend(recommendation)) {
				// Already a friend, skip
				Logger.log(TAG, "update: Skipping " + recommendation.getString("nick", "") + ": Already friend");
				continue;
			}
			String name = recommendation.getString("nick", "");
			FriendPreference pref = new FriendPreference(this);
			pref.setTitle(name);
			// onPreferenceTreeClick parses this key back into JsonObjectWrapper.
			pref.setKey(recommendation.toString());
			Bitmap bmp = friendsModel.getAvatar(recommendation);
			if (bmp == null) {
				bmp = defaultAvatar;
			}
			pref.setAvatar(bmp);
			// The step count falls back to 0 when "totalsteps" is absent and is formatted into the
			// summary through the stepsFormat string.
			int steps = recommendation.getJsonData("totals").getInt("totalsteps", 0);
			pref.setMessage(recommendation.getString("message",""));
			pref.setSummary(String.format(getString(Strings.stepsFormat), steps));
			root.addPreference(pref);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		AppUtils.applyTheme(this);

		super.onCreate(savedInstanceState);
		
		// Set up home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Load the xml file
		addPreferencesFromResource(Ids.friend);
		// Initialize UI
		this.setContentView(Layout.banner);
		this.setTitle(this.getText(Strings.recommendations));
		initLayout();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}	
	
	@Override
	public void onPause() {
		// Releases the receiver registered in the latest onResume, which creates a new one each
		// time, so the field always holds the current registration.
		this.unregisterReceiver(friendsReceiver);
		super.onPause();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen root, Preference preference) {
		// Only entries built by loadRecommendations carry a JSON key, and entries with a null key
		// do nothing. Returning false leaves default click handling in place.
		String json = preference.getKey();
		if (json != null) {
			// The key is parsed and then serialised again for the "friend" extra.
			JsonObjectWrapper friend = new JsonObjectWrapper(json);
			Intent intent = new Intent(this, FriendDetailsActivity.class);
			// Provide full details of friend
			Bundle extras = new Bundle();
			extras.putString("friend", friend.toString());
			intent.putExtras(extras);
			this.startActivity(intent);
		}
		return false;
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// The list is rebuilt before the receiver is registered, so it shows the current model
		// even if changes happened while the screen was paused.
		loadRecommendations();

		// Register to receive updates on the recommendations
		
		IntentFilter intentFilter = new IntentFilter();
		// The action name is prefixed with this app's package name, so only broadcasts built with
		// the same prefix match.
		intentFilter.addAction(this.getPackageName() + ".FriendsModel.FRIENDS_RECOMMENDATION_CHANGED");
		friendsReceiver = new RecommendationReceiver(this);
		this.registerReceiver(friendsReceiver, intentFilter);
	}
}
