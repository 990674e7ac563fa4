package com.ixlalor.stepscommon.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.NumberFormatter;

/**
 * Preference for the user's weight.
 * Updates its display based on the unit preferences.
 */
public final class WeightPreference extends ValuePreference {

    public WeightPreference(Context context, AttributeSet attrs) {
        super(context, attrs, "weight", 70, 2.20462262);
    }

    /**
     * Update the display of this preference from the profile values.
     * (converted to the correct unit if necessary)
     * @see NumberFormatter#isImperialUnits(Context)
     */
    @Override
    public final void updateSummary() {
        if (NumberFormatter.isImperialUnits(j)) {
            a = j.getText(Strings.weight) + " (" + j.getText(Strings.pounds) + ")";
        } else {
            a = j.getText(Strings.weight) + " (" + j.getText(Strings.kilograms) + ")";
        }
        double weightValue = profile.getDouble("weight", 70);
        if (NumberFormatter.isImperialUnits(j)) {
            weightValue *= 2.20462262; // convert kilograms to pounds
        }
        a(NumberFormatter.formatDecimal(weightValue));
        a((CharSequence) (NumberFormatter.formatPlain(weightValue) + (NumberFormatter.isImperialUnits(j)? " lb" : " kg")));
    }
}
