// Stand-in for the support preference library's row view holder (shrunk name af): finds the views
// of one preference row.
package android.support.v7.preference;

import android.view.View;

public final class af {
	final View view;

	af(View view) {
		this.view = view;
	}

	/** The row's view with this id, or null. */
	public View a(int id) {
		return view.findViewById(id);
	}
}
