package com.ixlalor.stepscommon.model;

import android.content.Context;

import com.ixlalor.stepscommon.settings.ProfileSettings;

/**
 * Distance and energy factors from the profile's height (metres, default 1.75) and weight
 * (kilograms, default 70), the values the height and weight settings store and show.
 */
public final class CalorieCalculator {
	ProfileSettings profile;

	public CalorieCalculator(Context context) {
		profile = new ProfileSettings(context);
	}

	/**
	 * Step length in metres, 0.415 of the height: 1.75 m gives 0.726 m.
	 */
	public final double getStepLength() {
		return profile.getDouble("height", 1.75) * 0.415;
	}

	/**
	 * Kilocalories per 1000 steps, 0.57 kcal per pound of weight and mile at 2000 steps a mile:
	 * 70 kg gives 44.
	 */
	public final double getCaloriesPerStep() {
		return profile.getDouble("weight", 70) * 2.20462262 * 0.57 / 2.0;
	}

	/**
	 * Energy of the steps in calories (kcal × 1000); walking and running steps count alike, as in
	 * the daily chart's curve.
	 */
	public final double getCalories(int walkingSteps, int runningSteps) {
		return (walkingSteps + runningSteps) * getCaloriesPerStep();
	}
}
