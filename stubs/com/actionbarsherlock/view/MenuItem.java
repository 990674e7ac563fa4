// Stand-in for ActionBarSherlock's MenuItem (com.actionbarsherlock.view.MenuItem), on the
// framework's MenuItem.
package com.actionbarsherlock.view;

/**
 * A class forwarding each call to the wrapped framework item, where ActionBarSherlock's MenuItem
 * is an interface.
 */
public class MenuItem {
	public static final int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public static final int SHOW_AS_ACTION_WITH_TEXT = android.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT;

	final android.view.MenuItem item;

	MenuItem(android.view.MenuItem item) {
		this.item = item;
	}

	public int getItemId() {
		return item.getItemId();
	}

	public MenuItem setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	public void setShowAsAction(int showAsAction) {
		item.setShowAsAction(showAsAction);
	}
}
