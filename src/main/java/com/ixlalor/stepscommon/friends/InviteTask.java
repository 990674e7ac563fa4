/*
 * Sends one request for the checked phone-book contacts while saveDialog is shown. On success it
 * updates the activity's checkboxes and its selection count.
 */
package com.ixlalor.stepscommon.friends;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.utils.ApiClient;
import com.ixlalor.stepscommon.utils.ApiRequest;
import com.ixlalor.stepscommon.utils.ApiResponse;
import com.ixlalor.stepscommon.utils.DialogUtils;

/**
 * Sends the invitations of the checked contacts; once sent, their boxes are disabled.
 */
final class InviteTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	private final Context context;
	private final InvitePhonebookFriendActivity activity;

	InviteTask(Context context, InvitePhonebookFriendActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.saveDialog.setMessage(activity.getText(Strings.sendingFriendship));
		activity.saveDialog.show();
	}

	@Override
	protected final ApiResponse doInBackground(ApiRequest... requests) {
		// The ApiClient is built from the passed context, not from the activity.
		return new ApiClient(context).execute(requests[0]);
	}

	@Override
	protected final void onPostExecute(ApiResponse response) {
		activity.saveDialog.dismiss();
		// Disabling the sent boxes and zeroing selectedCount together keep the count equal to the
		// boxes still checked. On failure both stay unchanged, so the user can retry.
		if (response.statusCode == 200) {
			InvitePhonebookFriendActivity.disableCheckedExistingUsers(activity);
			InvitePhonebookFriendActivity.disableCheckedNonQuantisUsers(activity);
			activity.selectedCount = 0;
		} else {
			DialogUtils.showMessage(activity, activity.getString(Strings.couldNotSendInvitation));
		}
	}
}
