/*
 * Binds a StringProvider to the name recommendations, its authority suffix and recommendations.db
 * file.
 */
package com.ixlalor.stepscommon.providers;

public class RecommendationsProvider extends StringProvider {
	public RecommendationsProvider() {
		super("recommendations");
	}
}
