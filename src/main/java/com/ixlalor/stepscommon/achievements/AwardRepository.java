/*
 * Holds the user's earned-award records in the "userawards" provider store and opens the private
 * "steps" shared preferences with an editor up front. Construction also resets the static session
 * start time.
 */
package com.ixlalor.stepscommon.achievements;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.ProviderStore;

import java.util.List;

public final class AwardRepository {
	Context context;

	// achievements
	ProviderStore userAwards;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// timing
	static long sessionStart = 0;

	public AwardRepository(Context context) {
		this.context = context;

		prefs = this.context.getSharedPreferences("steps", Context.MODE_PRIVATE);
		prefsEditor = this.prefs.edit();

		userAwards = new ProviderStore(context, "userawards");

		// The field is static, so each new repository restarts the one session clock shared by all
		// instances.
		sessionStart = System.currentTimeMillis();
	}

	/**
	 * Linear search on the "awardId" field. It returns the first matching record, or null when
	 * none matches.
	 */
	static JsonObjectWrapper findAwardById(List<JsonObjectWrapper> list, String id) {
		for (JsonObjectWrapper userAward : list) {
			if (userAward.getString("awardId", "").equals(id))
				return userAward;
		}
		return null;
	}
}
