/*
 * Runs one API request off the UI thread. Back on the UI thread, it stores the answer among the
 * friends and opens that friend's details, or it shows a connection error.
 */
package com.ixlalor.stepscommon.steps;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.utils.ApiClient;
import com.ixlalor.stepscommon.utils.ApiRequest;
import com.ixlalor.stepscommon.utils.ApiResponse;
import com.ixlalor.stepscommon.utils.DialogUtils;

/**
 * Loads a cheer sender from the cloud API. The answer refreshes the sender's record among the
 * friends, which the details screen then shows.
 */
final class UserDetailsTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	private final Context context;
	private final CheersListActivity activity;

	UserDetailsTask(Context context, CheersListActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected final ApiResponse doInBackground(ApiRequest... requests) {
		// Only the first request is sent, so execute must be given at least one.
		return new ApiClient(context).execute(requests[0]);
	}

	@Override
	protected final void onPostExecute(ApiResponse response) {
		// Any other status, including -1 when no answer came, shows the error message instead of
		// opening details.
		if (response.statusCode == 200) {
			StartActivity.friendsModel.friends.putItem(response.json);
			activity.openFriendDetails(response.json.getString("id", ""));
		} else {
			DialogUtils.showMessage(activity, activity.getString(Strings.cantConnectQuantis));
		}
	}
}
