/*
 * Binds a StringProvider to the name usericons, its authority suffix and usericons.db file.
 */
package com.ixlalor.stepscommon.providers;

public class FriendIconProvider extends StringProvider {
    public FriendIconProvider() {
        super("usericons");
    }
}
