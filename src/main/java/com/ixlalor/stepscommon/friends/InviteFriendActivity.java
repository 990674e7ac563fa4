/*
 * Lets the user pick one person through an autocomplete name field and send them a friend
 * invitation. onCreate wires the adapter, the text watcher, the item listeners and the button
 * listener, each of which receives this activity, and the invite button starts disabled.
 * sendInvite posts the chosen person's id through an InviteFriendTask, and it does nothing unless
 * selectedFriend has been set.
 */
package com.ixlalor.stepscommon.friends;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.actionbarsherlock.view.MenuItem;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.utils.ApiRequest;
import com.ixlalor.stepscommon.utils.AppUtils;
import com.ixlalor.stepscommon.utils.BaseActivity;
import com.ixlalor.stepscommon.utils.Logger;

import java.util.List;

public class InviteFriendActivity extends BaseActivity {
	/**
	 * A blank 100x100 ARGB bitmap, created once when the class loads and shared by every instance.
	 */
	static Bitmap placeholderBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888); 

	List<JsonObjectWrapper> friends = null;
	ProgressDialog progressDialog;
	AutoCompleteTextView friendNameView = null;
	FriendNameAdapter adapter = null;
	Button inviteButton = null;
	/**
	 * sendInvite sends nothing while this is null.
	 */
	JsonObjectWrapper selectedFriend;
	int selectedCount = 0;
	
	/**
	 * Builds a payload whose "recipient" is the selected person's id (an empty string if the id is
	 * missing) and hands the request, together with that person, to an InviteFriendTask.
	 */
	public final void sendInvite() {
		String TAG = "InviteFriendActivity";
		if (selectedFriend != null) {
			Logger.log(TAG, "invite: " + selectedFriend.getString("id", "") + " (" + friendNameView.getText().toString() + ")");
			JsonObjectWrapper payload = new JsonObjectWrapper();
			payload.putString("recipient", selectedFriend.getString("id", ""));
			ApiRequest request = new ApiRequest("https://cloud.example/friend/invite", payload);
			new InviteFriendTask(this, selectedFriend).execute(request);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String TAG = "InviteFriendActivity";
		Logger.log(TAG, "onCreate");
		
		AppUtils.applyTheme(this);
		
		super.onCreate(savedInstanceState);
		// Set up home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Set the title
		this.setTitle(this.getString(Strings.inviteFriendActivityTitle));
		// Load the UI
		this.setContentView(Layout.invitefriend);
		// Set up action when button is clicked
		inviteButton = (Button) findViewById(IdResources.inviteButton);
		inviteButton.setOnClickListener(new InviteClickListener(this));
		// Create the adapter for the friend name input
		adapter = new FriendNameAdapter(this, this);
		// Set up autocomplete friendname input
		friendNameView = (AutoCompleteTextView) findViewById(IdResources.friendNameText);
		friendNameView.setAdapter(adapter);
		friendNameView.addTextChangedListener(new NameTextWatcher(this));
		friendNameView.setOnItemSelectedListener(new ItemSelectedListener(this));
		friendNameView.setOnItemClickListener(new ItemClickListener(this));
		// Disabled until something else in this activity's flow enables it, so an invite cannot be
		// started right after the screen opens.
		inviteButton.setEnabled(false);
		// Set up progress dialog
		progressDialog = new ProgressDialog(this);
		initViews();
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

}
