/*
 * Binds an IntProvider to the name hourlyRun, its authority suffix and hourlyRun.db file.
 */
package com.ixlalor.stepscommon.providers;

public class HourlyRunProvider extends IntProvider {
    public HourlyRunProvider() {
        super("hourlyRun");
    }
}
