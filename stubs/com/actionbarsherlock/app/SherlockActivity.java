// Stand-in for ActionBarSherlock's SherlockActivity (com.actionbarsherlock.app), on the framework's
// Activity: the action bar through getSupportActionBar(), and the options menu handed to the
// Sherlock-typed onCreateOptionsMenu / onOptionsItemSelected.
package com.actionbarsherlock.app;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class SherlockActivity extends android.app.Activity {
	Menu menu;

	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		this.menu = new Menu(menu);
		return onCreateOptionsMenu(this.menu);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(Menu.item(menu, item));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
