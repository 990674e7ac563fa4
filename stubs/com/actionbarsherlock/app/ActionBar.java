// Stand-in for ActionBarSherlock's ActionBar (com.actionbarsherlock.app.ActionBar), on the
// framework's action bar; does nothing when the activity's theme has none.
package com.actionbarsherlock.app;

public class ActionBar {
	final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		if (bar != null)
			bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
