package com.ixlalor.stepscommon.model;

import android.content.Context;

import com.ixlalor.stepscommon.achievements.AwardModel;

/**
 * What the award notification needs: the context it is posted from and the award definitions it
 * names.
 */
public final class AchievementsHolder {
	public Context context;
	public AwardModel achievements;

	public AchievementsHolder(Context context) {
		this.context = context;
		achievements = new AwardModel(context);
	}
}
