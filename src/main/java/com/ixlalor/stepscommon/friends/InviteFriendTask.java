/*
 * Runs one API request off the main thread while the activity's progress dialog is shown, then
 * names the chosen friend on success.
 */
package com.ixlalor.stepscommon.friends;

import android.os.AsyncTask;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.utils.ApiClient;
import com.ixlalor.stepscommon.utils.ApiRequest;
import com.ixlalor.stepscommon.utils.ApiResponse;
import com.ixlalor.stepscommon.utils.DialogUtils;

/**
 * Sends the invitation to one friend and reports the result.
 */
final class InviteFriendTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	private final InviteFriendActivity activity;
	private final JsonObjectWrapper friend;

	InviteFriendTask(InviteFriendActivity activity, JsonObjectWrapper friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	protected final void onPreExecute() {
		// The dialog belongs to the activity, so it is reused across invitations rather than
		// created per task.
		activity.progressDialog.setMessage(activity.getText(Strings.sendingFriendship));
		activity.progressDialog.show();
	}

	@Override
	protected final ApiResponse doInBackground(ApiRequest... requests) {
		// Only the first request passed to execute is sent.
		return new ApiClient(activity).execute(requests[0]);
	}

	@Override
	protected final void onPostExecute(ApiResponse response) {
		activity.progressDialog.dismiss();
		// Only status 200 counts as sent. Any other code gives the generic failure text, with no
		// detail from the response.
		DialogUtils.showMessage(activity, response.statusCode == 200
				? activity.getString(Strings.invitationSentTo) + " " + friend.getString("nick", "")
				: activity.getString(Strings.couldNotSendInvitation));
	}
}
