/*
 * Runs three steps in order: the contact scan and the member lookup run off the main thread, then
 * identifyDialog is dismissed and the list is shown.
 */
package com.ixlalor.stepscommon.friends;

import android.os.AsyncTask;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.utils.DialogUtils;
import com.ixlalor.stepscommon.utils.IdList;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;

/**
 * Loads the phone-book contacts with e-mail addresses, asks the cloud API which addresses belong
 * to members and then shows the contacts in their two categories.
 */
final class LoadContactsTask extends AsyncTask<Void, Void, SortedSet<JsonObjectWrapper>> {
	private final InvitePhonebookFriendActivity activity;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
	 * visible there.
	 */
	private boolean identified;

	LoadContactsTask(InvitePhonebookFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.identifyDialog.setMessage(activity.getText(Strings.scanningPhonebook));
		activity.identifyDialog.show();
	}

	@Override
	protected final SortedSet<JsonObjectWrapper> doInBackground(Void... none) {
		SortedSet<JsonObjectWrapper> contacts = activity.loadAllContacts();
		// A contact appears once per address, so one address can occur several times. The set
		// sends each address once, in list order.
		Set<String> emails = new LinkedHashSet<String>();
		for (JsonObjectWrapper contact : contacts)
			emails.add(contact.getString("email", ""));
		identified = InvitePhonebookFriendActivity.identifyUsers(activity, new IdList(emails));
		return contacts;
	}

	@Override
	protected final void onPostExecute(SortedSet<JsonObjectWrapper> contacts) {
		activity.identifyDialog.dismiss();
		// The contacts are still shown after a failed lookup, with only the connection message
		// added.
		if (!identified)
			DialogUtils.showMessage(activity, activity.getString(Strings.cantConnectQuantis));
		InvitePhonebookFriendActivity.showContacts(activity, contacts);
	}
}
