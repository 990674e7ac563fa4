package com.ixlalor.stepscommon.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.NumberFormatter;

/**
 * Preference for the user's height.
 * Updates its display based on the unit preferences.
 */
public final class HeightPreference extends ValuePreference {

    public HeightPreference(Context context, AttributeSet attrs) {
        super(context, attrs, "height", 1.75, 3.2808399);
    }

    /**
     * Update the display of this preference from the profile values.
     * (converted to the correct unit if necessary)
     * @see NumberFormatter#isImperialUnits(Context)
     */
    @Override
    public final void updateSummary() {
        if (NumberFormatter.isImperialUnits(j)) {
            a = j.getText(Strings.height) + " (" + j.getText(Strings.feet) + ")";
        } else {
            a = j.getText(Strings.height) + " (" + j.getText(Strings.meters) + ")";
        }
        double heightValue = profile.getDouble("height", 1.75);
        if (NumberFormatter.isImperialUnits(j)) {
            heightValue *= 3.2808399; // convert meters to feet
        }
        a(NumberFormatter.formatDecimal(heightValue));
        a((CharSequence) (NumberFormatter.formatPlain(heightValue) + (NumberFormatter.isImperialUnits(j)? " ft" : " m")));
    }
}
