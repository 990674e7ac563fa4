/*
 * Binds a StringProvider to the name messages, its authority suffix and messages.db file.
 */
package com.ixlalor.stepscommon.providers;

public class MessageProvider extends StringProvider {
    public MessageProvider() {
        super("messages");
    }
}
