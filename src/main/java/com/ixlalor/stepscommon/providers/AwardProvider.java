/*
 * Binds a StringProvider to the name awards, its authority suffix and awards.db file.
 */
package com.ixlalor.stepscommon.providers;

public class AwardProvider extends StringProvider {
    public AwardProvider() {
        super("awards");
    }
}
