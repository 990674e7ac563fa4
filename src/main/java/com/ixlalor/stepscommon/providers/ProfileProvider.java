/*
 * Binds a StringProvider to the name profile, its authority suffix and profile.db file.
 */
package com.ixlalor.stepscommon.providers;

public class ProfileProvider extends StringProvider {
    public ProfileProvider() {
        super("profile");
    }
}
