package com.ixlalor.stepscommon.settings;

import android.support.v7.preference.EditTextPreference;

/**
 * Common superclass for values in the settings
 */
public abstract class ValuePreference extends EditTextPreference {
    ProfileSettings profile;
    String key;

    /**
     * Update the display of this preference from the stored profile value.
     * Subclasses override this to show the value in the chosen units.
     */
    public void updateSummary() {
        String value = profile.profilePrefs.getValue(key, "-");
        a(value);
        a((CharSequence) value);
    }
}
