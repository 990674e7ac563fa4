/*
 * Binds a StringProvider to the name leaderboards, its authority suffix and leaderboards.db file.
 */
package com.ixlalor.stepscommon.providers;

public class LeaderboardProvider extends StringProvider {
    public LeaderboardProvider() {
        super("leaderboards");
    }
}
