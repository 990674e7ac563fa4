// Stand-in for the support library's MenuItem helper (shrunk name an): sets how an item shows in the
// action bar, on the framework's MenuItem.
package android.support.v4.view;

import android.view.MenuItem;

public final class an {

	private an() {
	}

	public static void a(MenuItem item, int showAsAction) {
		item.setShowAsAction(showAsAction);
	}
}
