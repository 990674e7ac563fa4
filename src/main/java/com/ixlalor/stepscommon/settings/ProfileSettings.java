/*
 * Reads profile values as strings from a ProviderStore named profile; getDouble builds on
 * getString and returns a caller-given fallback whenever the stored text is not a number.
 */
package com.ixlalor.stepscommon.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlalor.stepscommon.model.ProviderStore;

/**
 * Wrapper class for the provider of profile settings.
 * Provides method for easy access of values.
 */
public final class ProfileSettings {
    Context context;
    SharedPreferences preferences;
    ProviderStore profilePrefs;

    public ProfileSettings(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("steps", Context.MODE_PRIVATE);
        profilePrefs = new ProviderStore(context, "profile");
    }

    public final double getDouble(String key, double defaultValue) {
        String s = getString(key);
        // Any text that does not parse lands in the catch and yields defaultValue, including the
        // value returned for a missing key.
        try {
            return Double.parseDouble(s);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public final String getString(String key) {
        return profilePrefs.getValue(key,"");
    }
}
