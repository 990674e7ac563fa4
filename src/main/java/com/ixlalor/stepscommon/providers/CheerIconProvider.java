/*
 * Binds a StringProvider to the name cheericons, its authority suffix and cheericons.db file.
 */
package com.ixlalor.stepscommon.providers;

public class CheerIconProvider extends StringProvider {
    public CheerIconProvider() {
        super("cheericons");
    }
}
