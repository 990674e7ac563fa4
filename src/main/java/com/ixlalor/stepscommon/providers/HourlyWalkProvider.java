/*
 * Binds an IntProvider to the name hourlyWalk, its authority suffix and hourlyWalk.db file.
 */
package com.ixlalor.stepscommon.providers;

public class HourlyWalkProvider extends IntProvider {
    public HourlyWalkProvider() {
        super("hourlyWalk");
    }
}
