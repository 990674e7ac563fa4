// Stand-in for the app-compat activity (shrunk name o) on support-v4 r7's FragmentActivity: a
// Toolbar becomes the action bar, and a().a() reaches that bar to set its title. The framework's
// action bar does the work, so the activity's theme must have no window action bar of its own.
package android.support.v7.a;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class o extends FragmentActivity {

	/** Makes the toolbar this activity's action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/** The activity's helper, through which the action bar is reached. */
	public Delegate a() {
		return new Delegate(this);
	}

	public static final class Delegate {
		final o activity;

		Delegate(o activity) {
			this.activity = activity;
		}

		/** The action bar; null when the activity has none. */
		public Bar a() {
			ActionBar bar = activity.getActionBar();
			return bar == null ? null : new Bar(bar);
		}
	}

	public static final class Bar {
		final ActionBar bar;

		Bar(ActionBar bar) {
			this.bar = bar;
		}

		/** Sets the title. */
		public void a(CharSequence title) {
			bar.setTitle(title);
		}
	}
}
