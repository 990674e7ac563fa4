package com.ixlalor.stepscommon.settings;

import android.content.Context;
import android.support.v7.preference.EditTextPreference;
import android.util.AttributeSet;

import com.ixlalor.stepscommon.model.NumberFormatter;

/**
 * Common superclass for values in the settings
 */
public abstract class ValuePreference extends EditTextPreference {
    ProfileSettings profile;
    String key;
    /**
     * Value shown while the profile holds none.
     */
    double defaultValue;
    /**
     * In imperial units the shown value is the stored metric value times this factor.
     */
    double imperialFactor;

    /**
     * The value is kept under key in the profile store, which CalorieCalculator reads too.
     */
    ValuePreference(Context context, AttributeSet attrs, String key, double defaultValue,
                    double imperialFactor) {
        super(context, attrs);
        profile = new ProfileSettings(context);
        this.key = key;
        this.defaultValue = defaultValue;
        this.imperialFactor = imperialFactor;
    }

    /**
     * Update the display of this preference from the stored profile value.
     * Subclasses override this to show the value in the chosen units.
     */
    public void updateSummary() {
        String value = profile.profilePrefs.getValue(key, "-");
        a(value);
        a((CharSequence) value);
    }

    /**
     * Sets the edit text. updateSummary sets the stored value as shown (two decimals, units
     * shown); any other number comes from the edit dialog: it is read in the units shown, stored
     * in the profile in metric units, and the summary is updated.
     */
    @Override
    public void a(String text) {
        super.a(text);
        double factor = NumberFormatter.isImperialUnits(j) ? imperialFactor : 1.0;
        if (text.equals(NumberFormatter.formatDecimal(profile.getDouble(key, defaultValue) * factor)))
            return;
        try {
            profile.profilePrefs.setValue(key, String.valueOf(Double.parseDouble(text) / factor));
        } catch (NumberFormatException e) {
            return;
        }
        updateSummary();
    }
}
