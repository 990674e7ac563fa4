/*
 * Reads the phonebook's e-mail contacts, asks the server which addresses belong to registered
 * users, and lists them in two checkbox categories: existing users who are not yet friends, and
 * everyone else. The invite menu item sends one request holding the ids of checked users as
 * "recipients" and the addresses of checked non-users as "emails". A LoadContactsTask runs the
 * loading in the background, and the loading loops stop early once it is cancelled. onDestroy
 * cancels the task, and onStart/onResume start a fresh one if the current one is cancelled.
 * selectedCount is updated from checkbox clicks and gates the invite. The static helpers take the
 * activity as a parameter and work on its fields.
 */
package com.ixlalor.stepscommon.friends;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.ContactsContract;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.Ids;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.utils.ApiClient;
import com.ixlalor.stepscommon.utils.ApiRequest;
import com.ixlalor.stepscommon.utils.ApiResponse;
import com.ixlalor.stepscommon.utils.AppUtils;
import com.ixlalor.stepscommon.utils.BasePreferenceActivity;
import com.ixlalor.stepscommon.utils.DialogUtils;
import com.ixlalor.stepscommon.utils.IdList;
import com.ixlalor.stepscommon.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class InvitePhonebookFriendActivity extends BasePreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The net number of check and uncheck clicks counted in onPreferenceTreeClick. The invite only
	 * proceeds while this is positive.
	 */
	int selectedCount = 0;
	/**
	 * Read once in onCreate and used only to choose the invite icon.
	 */
	boolean isPremium;
	FriendsModel friendsModel;
	ProgressDialog identifyDialog;
	LoadContactsTask loadContactsTask;
	/**
	 * Users returned by the server's identify call. showContacts matches them against contacts by
	 * e-mail. The list is created in onCreate and only appended to by saveQuantisUsers.
	 */
	List<JsonObjectWrapper> quantisUsers;
	ProgressDialog saveDialog;
	
	/**
	 * Set by showContacts when a real checkbox lands in the category. Every scan checks these
	 * flags before casting children, because an empty category holds a plain, non-checkbox
	 * placeholder.
	 */
	boolean hasExistingUsers = false;
	boolean hasNonQuantisUsers = false;
	
	MenuItem inviteMenuItem;

	/**
	 * Checks the friends list to see if the given id is already a friend
	 * 
	 * @param id
	 *            the id of the user to check
	 * @return true/false if friend already exists
	 */
	private Boolean isFriend(String id) {
		// A linear scan over the model's friends comparing "id" strings, so the cost grows with
		// the friends list for every matched contact.
		for (JsonObjectWrapper friend : friendsModel.friends.getAll()) {
			if (friend.getString("id", "").equals(id)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns one object per checked non-user, containing only "email" taken from the summary,
	 * which showContacts set to the address. The list is empty when the category is missing or
	 * holds only the placeholder.
	 */
	private List<JsonObjectWrapper> getNonQuantisSelections() {
		/**
		 * Loop over all users in the Non-Quantis-Users category and check which
		 * are checked. Put these in a list and send them the invitation
		 * (server-side).
		 */
		List<JsonObjectWrapper> nonUsersList = new ArrayList<JsonObjectWrapper>();

		PreferenceCategory nonUsersCat = (PreferenceCategory) findPreference("prefNonQuantisUsers");
		// Without the flag check, the "no contact found" placeholder would be cast to
		// CheckBoxPreference.
		if (nonUsersCat != null && hasNonQuantisUsers) {
			int prefCount = nonUsersCat.getPreferenceCount();
			for (int i = 0; i < prefCount; i++) {
				CheckBoxPreference cb = (CheckBoxPreference) nonUsersCat
						.getPreference(i);
				if (cb.isChecked()) {
					JsonObjectWrapper nonQuantisUser = new JsonObjectWrapper();
					nonQuantisUser.putString("email", cb.getSummary().toString());
					nonUsersList.add(nonQuantisUser);
				}
			}
		}
		return nonUsersList;
	}

	/**
	 * Unchecks and disables all checked entries of the Existing-Users category.
	 */
	static void disableCheckedExistingUsers(InvitePhonebookFriendActivity activity) {
		PreferenceCategory existingUsersCat = (PreferenceCategory) activity.findPreference("prefExistingUsers");
		if (existingUsersCat != null && activity.hasExistingUsers) {
			int prefCount = existingUsersCat.getPreferenceCount();
			for (int i = 0; i < prefCount; i++) {
				CheckBoxPreference cb = (CheckBoxPreference) existingUsersCat
						.getPreference(i);
				if (cb.isChecked()) {
					// Entries end up unchecked and unselectable. selectedCount is not adjusted
					// here.
					cb.setEnabled(false);
					cb.setChecked(false);
				}
			}
		}
	}

	/**
	 * Rebuilds both categories from the given contacts. Contacts that are
	 * quantis users and not yet friends go to the Existing-Users category,
	 * contacts that are no quantis users go to the Non-Quantis-Users category.
	 */
	static void showContacts(InvitePhonebookFriendActivity activity, Set<JsonObjectWrapper> contacts) {
		// The old categories are removed and new ones are added under the same keys, so later
		// findPreference lookups return the freshly built ones.
		PreferenceScreen root = activity.getPreferenceScreen();
		PreferenceCategory oldExistingUsersCat = (PreferenceCategory) activity.findPreference("prefExistingUsers");
		if (oldExistingUsersCat != null) {
			oldExistingUsersCat.removeAll();
			root.removePreference(oldExistingUsersCat);
		}
		PreferenceCategory existingUsersCat = new PreferenceCategory(activity);
		existingUsersCat.setTitle(Strings.inviteExistingUsers);
		existingUsersCat.setKey("prefExistingUsers");
		root.addPreference(existingUsersCat);
		PreferenceCategory oldNonUsersCat = (PreferenceCategory) activity.findPreference("prefNonQuantisUsers");
		if (oldNonUsersCat != null) {
			oldNonUsersCat.removeAll();
			root.removePreference(oldNonUsersCat);
		}
		PreferenceCategory nonUsersCat = new PreferenceCategory(activity);
		nonUsersCat.setTitle(Strings.inviteNonQuantisUsers);
		nonUsersCat.setKey("prefNonQuantisUsers");
		root.addPreference(nonUsersCat);
		if (!contacts.isEmpty()) {
			for (JsonObjectWrapper contact : contacts) {
				// When the task is cancelled the build stops part-way, and the empty placeholders
				// below are not added.
				if (activity.loadContactsTask.isCancelled()) {
					return;
				}
				String email = contact.getString("email", "");
				String name = contact.getString("name", "");
				CheckBoxPreference cb = new CheckBoxPreference(activity);
				cb.setTitle(name);
				cb.setSummary(email);
				cb.setChecked(false);
				// The first identified user with the same e-mail decides the case. For example, if
				// the address matches a user with id "42" who is not a friend, the box gets key
				// "42" and goes into the existing-users category. If that user is already a
				// friend, the contact is dropped. If no user matches, the box goes to the
				// non-users category with no key.
				Boolean isUser = false;
				for (JsonObjectWrapper user : activity.quantisUsers) {
					if (!user.getString("email", "").equals(email)) {
						continue;
					}
					String id = user.getString("id", "");
					if (activity.isFriend(id)) {
						// Already a friend, not listed
						cb = null;
					} else {
						// Writes false under the id before the box gets that key, so a value
						// persisted earlier does not re-check the box when it is attached.
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity)
								.edit();
						editor.putBoolean(id, false);
						editor.commit();
						cb.setKey(id);
						existingUsersCat.addPreference(cb);
						activity.hasExistingUsers = true;
					}
					// Set even for dropped friends, so they do not fall through into the non-users
					// category.
					isUser = true;
					break;
				}
				if (!isUser) {
					nonUsersCat.addPreference(cb);
					activity.hasNonQuantisUsers = true;
				}
			}
		}
		// A non-selectable placeholder fills any category that received no checkbox.
		if (!activity.hasExistingUsers) {
			Preference empty = new Preference(activity);
			empty.setTitle(Strings.noMemberFound);
			empty.setSelectable(false);
			existingUsersCat.addPreference(empty);
		}
		if (!activity.hasNonQuantisUsers) {
			Preference empty = new Preference(activity);
			empty.setTitle(Strings.noContactFound);
			empty.setSelectable(false);
			nonUsersCat.addPreference(empty);
		}
	}

	/**
	 * A static entry point to the private identify method.
	 */
	static boolean identifyUsers(InvitePhonebookFriendActivity activity, IdList users) {
		return activity.identifyQuantisUsers(users);
	}

	/**
	 * Asks the server which of the given e-mail addresses belong to quantis
	 * users and stores these users.
	 * @param users The list of e-mail addresses to identify.
	 * @return true if the server answered successfully.
	 */
	private boolean identifyQuantisUsers(IdList users) {
		String TAG = "InvitePhonebookFriendActivity";
		Logger.log(TAG, "identifyQuantisUsers: " + users);
		JsonObjectWrapper payload = new JsonObjectWrapper();
		// The addresses go under "emails". ApiClient.execute returns the response directly, so
		// this call waits for the server.
		payload.put("emails", users);
		ApiRequest request = new ApiRequest("https://cloud.example/user/identify", payload);
		ApiResponse response = new ApiClient(this).execute(request);
		// Process result
		if (response.statusCode != 200) {
			// Something went wrong
			Logger.logError(TAG, "identifyQuantisUsers.onPostExecute: " + response.message);
			// On any status other than 200, quantisUsers is left unchanged and the caller gets
			// false.
			return false;
		}
		else {
			// Result is JSON list payload
			List<JsonObjectWrapper> identifiedUsers = response.json.getList("users");
			Logger.log(TAG, "FriendLister.onPostExecute: Got " + identifiedUsers.size() + " quantis users");
			saveQuantisUsers(identifiedUsers);
			return true;
		}
	}

	/**
	 * Appends to quantisUsers rather than replacing it. A null list is logged and ignored.
	 */
	private void saveQuantisUsers(List<JsonObjectWrapper> users) {
		String TAG = "InvitePhonebookFriendActivity";
		Logger.log(TAG, "saveQuantisUsers ");
		if(users == null){
			Logger.log(TAG, "saveQuantisUsers users is null");
		}else{
			quantisUsers.addAll(users);
		}		
	}

	/**
	 * Unchecks and disables all checked entries of the Non-Quantis-Users category.
	 */
	static void disableCheckedNonQuantisUsers(InvitePhonebookFriendActivity activity) {
		PreferenceCategory nonUsersCat = (PreferenceCategory) activity.findPreference("prefNonQuantisUsers");
		if (nonUsersCat != null && activity.hasNonQuantisUsers) {
			int prefCount = nonUsersCat.getPreferenceCount();
			for (int i = 0; i < prefCount; i++) {
				CheckBoxPreference cb = (CheckBoxPreference) nonUsersCat
						.getPreference(i);
				if (cb.isChecked()) {
					cb.setEnabled(false);
					cb.setChecked(false);
				}
			}
		}
	}

	/**
	 * Loads all contacts from the phonebook and returns a sorted set of
	 * JSONData objects that contain "name" and "email" fields.
	 */
	final SortedSet<JsonObjectWrapper> loadAllContacts() {
		String TAG = "InvitePhonebookFriendActivity";
		Logger.log(TAG, "loadAllContacts");
		// The TreeSet orders entries with ContactComparator and keeps only one of any two contacts
		// that the comparator treats as equal.
		SortedSet<JsonObjectWrapper> allContacts = new TreeSet<JsonObjectWrapper>(new ContactComparator(this));
		ContentResolver cr = getContentResolver();
		Cursor curContacts = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, null);
		while (curContacts.moveToNext()) {
			// Checked once per contact. On cancellation the cursor is closed and the contacts
			// gathered so far are returned.
			if (loadContactsTask.isCancelled()) {
				curContacts.close();
				return allContacts;
			}
			// A failure on one contact is logged, and the loop moves on to the next contact.
			try {
				String contactId = curContacts.getString(curContacts
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = curContacts
						.getString(curContacts
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// Query the email addresses for the currently selected contact
				Cursor emailCursor = cr.query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
						new String[] { contactId }, null);
				// Loop through all email addresses
				try {
				while (emailCursor.moveToNext()) {
					String email = emailCursor
							.getString(emailCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					// Skip empty addresses
					if (!email.trim().equals("")) {
						// Store name and e-mail address
						JsonObjectWrapper contact = new JsonObjectWrapper();
						contact.putString("name", name);
						contact.putString("email", email);
						allContacts.add(contact);
					}
				}
				} finally {
					emailCursor.close();
				}
			}
			catch (Exception e) {
				Logger.logError(TAG, "loadAllContacts: " + e.getLocalizedMessage());
			}
		}// contacts
		curContacts.close();
		return allContacts;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String TAG = "InvitePhonebookFriendActivity";
		Logger.log(TAG, "onCreate");
		
		AppUtils.applyTheme(this);
		
		super.onCreate(savedInstanceState);
		// Set up home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Set the title
		this.setTitle(this.getString(Strings.invitePhonebookFriendActivityTitle));
		addPreferencesFromResource(Ids.phonebookfriends);
		this.setContentView(Layout.banner);
		this.identifyDialog = new ProgressDialog(this);
		this.loadContactsTask = new LoadContactsTask(this);
		this.quantisUsers = new ArrayList<JsonObjectWrapper>();
		this.loadContactsTask.execute();
		this.friendsModel = StartActivity.friendsModel;
		this.saveDialog = new ProgressDialog(this);
		this.isPremium = (AppUtils.hasPremium() == true);
		initLayout();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		inviteMenuItem = menu.add(this.getText(Strings.invite));
		// Premium users get the send_now icon and everyone else gets send_now_light.
		int resource = this.isPremium ? Drawables.send_now
				: Drawables.send_now_light;
		inviteMenuItem.setIcon(resource);
		inviteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onDestroy() {
		String TAG = "InvitePhonebookFriendActivity";
		super.onDestroy();
		Logger.log(TAG, "onDestroy");
		// cancel(true) marks the task cancelled, which the isCancelled checks in loadAllContacts
		// and showContacts observe.
		loadContactsTask.cancel(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String TAG = "InvitePhonebookFriendActivity";
		Logger.log(TAG, "onOptionsItemSelected");
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			if (item == inviteMenuItem) {
				// Click counting gates the invite. With a count of zero or less, a message asks
				// the user to select contacts first.
				if (selectedCount > 0) {
					/**
					 * Loop over all users in the Existing-Users category and
					 * check which are checked. Put these in a hashset that will
					 * be sent to the server as recipients of the invitation.
					 */
					JsonObjectWrapper payload = new JsonObjectWrapper();
					// The keys are user ids assigned in showContacts. The set merges duplicate
					// ids.
					Set<String> recipientsSet = new HashSet<String>();
					PreferenceCategory existingUsersCategory = (PreferenceCategory) findPreference("prefExistingUsers");
					if (existingUsersCategory != null && hasExistingUsers) {
						int prefCount = existingUsersCategory.getPreferenceCount();
						for (int i = 0; i < prefCount; i++) {
							CheckBoxPreference cb = (CheckBoxPreference) existingUsersCategory
									.getPreference(i);
							if (cb.isChecked()) {
								recipientsSet.add(cb.getKey());
							}
						}
					}

					List<JsonObjectWrapper> nonQuantisSelections = getNonQuantisSelections();
					
					// Each field is added only when it has entries, so the payload may carry
					// "recipients", "emails", both, or neither.
					if(!recipientsSet.isEmpty()){
						IdList recipients = new IdList(recipientsSet);
						Logger.log(TAG, "onOptionsItemSelected " + recipients.toString());
						payload.put("recipients", recipients);
					}					
					
					if(!nonQuantisSelections.isEmpty()){
						payload.put("emails", nonQuantisSelections);
					}


					Logger.log(TAG, "onOptionsItemSelected payload: " + payload.toString());
					ApiRequest request = new ApiRequest("https://cloud.example/friend/invite", payload);
					new InviteTask(this, this).execute(request);
					return true;
				}
				else {
					// After the message, control falls through to the superclass handler.
					DialogUtils.showMessage(this, getString(Strings.selectContactsFirst));
				}
			}
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferences,
			Preference preference) {
		String TAG = "InvitePhonebookFriendActivity";
		Logger.log(TAG, "onPreferenceTreeClick called" + preference.toString());
		// Every selectable entry here is a checkbox, because the placeholders are non-selectable.
		// The checked state has already toggled when this runs, so checking a box adds 1 and
		// unchecking it subtracts 1.
		CheckBoxPreference cb = (CheckBoxPreference) preference;
		if (cb.isChecked()) {
			selectedCount += 1;
		}
		else {
			selectedCount -= 1;
		}
		return false;
	}

	@Override
	protected void onResume() {
		String TAG = "InvitePhonebookFriendActivity";
		super.onResume();
		Logger.log(TAG, "onResume");
		// A task is restarted only while the current one is cancelled. After onStart replaces it,
		// onResume sees a live task and does not start a second one.
		if(loadContactsTask.isCancelled()){
			Logger.log(TAG, "onResume: isCancelled");
			this.loadContactsTask = new LoadContactsTask(this);
			this.loadContactsTask.execute();
		}
	}

	/**
	 * Registered as a listener interface, but changes are not acted on.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
	}

	@Override
	protected void onStart() {
		String TAG = "InvitePhonebookFriendActivity";
		super.onStart();
		Logger.log(TAG, "onStart");
		// The same restart check as onResume, so returning after onDestroy's cancel reloads the
		// contacts.
		if(loadContactsTask.isCancelled()){
			Logger.log(TAG, "onStart: isCancelled");
			this.loadContactsTask = new LoadContactsTask(this);
			this.loadContactsTask.execute();
		}
	}

}
