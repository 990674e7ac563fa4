/*
 * Binds a StringProvider to the name legal, its authority suffix and legal.db file.
 */
package com.ixlalor.stepscommon.providers;

public class LegalProvider extends StringProvider {
    public LegalProvider() {
        super("legal");
    }
}
