/*
 * Binds a StringProvider to the name userawards, its authority suffix and userawards.db file.
 */
package com.ixlalor.stepscommon.providers;

public class UserAwardProvider extends StringProvider {
    public UserAwardProvider() {
        super("userawards");
    }
}
