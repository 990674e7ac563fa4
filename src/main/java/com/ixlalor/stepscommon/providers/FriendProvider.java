/*
 * Binds a StringProvider to the name friends, its authority suffix and friends.db file.
 */
package com.ixlalor.stepscommon.providers;

public class FriendProvider extends StringProvider {
    public FriendProvider() {
        super("friends");
    }
}
