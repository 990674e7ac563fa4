// Part of the support preference library stand-in: the preference fragment's manager (its field
// `a`), holding the screen as `b` and telling the fragment's list when a row changed.
package android.support.v7.preference;

import android.widget.BaseAdapter;

public final class PreferenceManager {
	/** The screen. */
	public ae b;
	/** The list showing the screen; null while no view is shown. */
	BaseAdapter list;

	PreferenceManager() {
	}

	void changed() {
		if (list != null)
			list.notifyDataSetChanged();
	}
}
