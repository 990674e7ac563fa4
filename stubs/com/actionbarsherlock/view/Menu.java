// Stand-in for ActionBarSherlock's Menu (com.actionbarsherlock.view.Menu), on the framework's Menu.
// An item added here comes back as the same MenuItem object when it is selected.
package com.actionbarsherlock.view;

import java.util.HashMap;
import java.util.Map;

public class Menu {
	final android.view.Menu menu;
	final Map<android.view.MenuItem, MenuItem> items = new HashMap<>();

	/** Wraps the framework's menu; the Sherlock activities make one in onCreateOptionsMenu. */
	public Menu(android.view.Menu menu) {
		this.menu = menu;
	}

	public MenuItem add(CharSequence title) {
		MenuItem item = new MenuItem(menu.add(title));
		items.put(item.item, item);
		return item;
	}

	/**
	 * For the Sherlock activities: the item of a framework item, the one add returned if it came
	 * from this menu (which may be null), else a new one.
	 */
	public static MenuItem item(Menu menu, android.view.MenuItem item) {
		MenuItem known = menu == null ? null : menu.items.get(item);
		return known != null ? known : new MenuItem(item);
	}
}
