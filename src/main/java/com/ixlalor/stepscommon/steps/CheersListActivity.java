/*
 * Shows every received cheer in a list, newest first, with a banner ad below it. onResume rebuilds
 * the list from the shared StartActivity.messageModel and registers a CheersReceiver for the
 * package-prefixed MessageModel.CHANGED broadcast. onPause unregisters that receiver, so the two
 * calls must stay paired. The ad view is found in onCreate, then paused, resumed and destroyed
 * along with the activity. The remaining methods are helpers for formatting a cheer's age,
 * fetching a user's details and opening a friend's page.
 */
package com.ixlalor.stepscommon.steps;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.friends.FriendDetailsActivity;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.DeviceUtils;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.model.ValueComparator;
import com.ixlalor.stepscommon.utils.ApiRequest;
import com.ixlalor.stepscommon.utils.AppUtils;
import com.ixlalor.stepscommon.utils.Logger;
import com.ixlalor.stepscommon.utils.MessageModel;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CheersListActivity extends SherlockListActivity {
	
	BroadcastReceiver receiver;
	AdView adView;

	// Date -> "3 days ago" etc.; future dates and dates older than two weeks are shown in full
	static String formatAge(CheersListActivity activity, Date date) {
		// Thresholds are strict, so an age of exactly 86400000 ms falls through and shows as 24
		// hours. 90000000 ms divides to 1 day because of integer division.
		long age = TimeUtils.nowMillis() - date.getTime();
		if (age < 0L) {
			return date.toLocaleString();
		} else if (age > 1209600000L) {
			return date.toLocaleString();
		} else if (age > 86400000L) {
			return (age / 86400000L) + " " + activity.getString(Strings.daysAgo);
		} else if (age > 3600000L) {
			return (age / 3600000L) + " " + activity.getString(Strings.hoursAgo);
		} else {
			// Ages under one hour show as whole minutes, so anything under a minute shows 0.
			return (age / 60000L) + " " + activity.getString(Strings.minutesAgo);
		}
	}

	final void updateCheers() {
		Logger.debug("CheersListActivity", "updateCheers");
		
		MessageModel mm = StartActivity.messageModel;
		List<JsonObjectWrapper> cheers = mm.getAll();

		// If the model returns null, the adapter is not replaced and the previous list stays on
		// screen.
		if (cheers != null) {

			// sort cheers by date
			Collections.sort(cheers, Collections.reverseOrder(new ValueComparator("date")));
			Logger.debug("CheersListActivity", "cheer is: " + cheers.toString());

			// The array keeps the sorted order, and the adapter also gets the model.
			JsonObjectWrapper[] array = cheers.toArray(new JsonObjectWrapper[cheers.size()]);
			Logger.debug("CheersListActivity", "array is: " + array.toString());

			ListAdapter adapter = new CheersAdapter(this, this, array, mm);

			setListAdapter(adapter);
		}
	}

	final void loadUserDetails(final String userId) {
		Logger.debug("CheersListActivity", "getUserDetailsFromCloud: " + userId);
		
		String url = "https://cloud.example/user/" + userId;
		// The request goes to the user endpoint with a null second argument, and UserDetailsTask
		// runs it.
		new UserDetailsTask(this, this).execute(new ApiRequest(url, null));
	}
	
	final void openFriendDetails(String accountId) {
		JsonObjectWrapper user = StartActivity.friendsModel.friends.getItem(accountId);
		
		Intent i = new Intent(this, FriendDetailsActivity.class);
		Bundle extras = new Bundle();
		// FriendDetailsActivity receives the whole friend record, serialized to a string under the
		// "friend" key.
		extras.putString("friend", user.toString());
		i.putExtras(extras);
    	startActivity(i);
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The theme is set before super.onCreate and setContentView, so the views inflate with it.
    	AppUtils.applyTheme(this);
    	
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(Layout.banner);
        setTitle(Strings.allCheers);
        
        // The layout must contain this view, since the lifecycle methods below call it without
        // null checks.
        adView = (AdView) this.findViewById(IdResources.adView);
    	// Don't show ads in PRO version
    	if (DeviceUtils.isProApp(this)) {
    		adView.setVisibility(View.GONE);
    	} else {    		
    		adView.loadAd(new AdRequest.Builder().build());
    	}
    }
    
    @Override
    protected void onDestroy() {
       adView.destroy();
       super.onDestroy();
    }

 	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
 		boolean ret;
	    switch (item.getItemId()) {
			// The action-bar up button closes this screen.
			case android.R.id.home:
				this.finish();
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
	    }
	    return ret;
    } 
    
    @Override
    protected void onPause() {
    	Logger.debug("CheersListActivity", "onPause");
    	// This relies on onResume having assigned and registered the receiver.
    	unregisterReceiver(receiver);
    	adView.pause();
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	Logger.debug("CheersListActivity", "onResume");
    	
    	super.onResume();
    	// The list is refreshed before listening, so it is current even if no change broadcast
    	// arrives.
    	updateCheers();
    	
    	// Listen for incoming cheers and notifications
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(getPackageName() + ".MessageModel.CHANGED");
    	// A new receiver is created on each resume and replaces the one unregistered in onPause.
    	receiver = new CheersReceiver(this); 
    	registerReceiver(receiver, filter);
    	
    	adView.resume();
    }
}
