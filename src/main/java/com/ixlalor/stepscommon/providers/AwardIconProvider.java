/*
 * Binds a StringProvider to the name awardicons, its authority suffix and awardicons.db file.
 */
package com.ixlalor.stepscommon.providers;

public class AwardIconProvider extends StringProvider {
    public AwardIconProvider() {
        super("awardicons");
    }
}
