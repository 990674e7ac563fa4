/*
 * Binds a StringProvider to the name users, its authority suffix and users.db file.
 */
package com.ixlalor.stepscommon.providers;

public class UserProvider extends StringProvider {
    public UserProvider() {
        super("users");
    }
}
