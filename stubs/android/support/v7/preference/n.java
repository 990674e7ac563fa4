// Stand-in for the support preference library's preference category / group (shrunk name n): a
// header row followed by the preferences it holds.
package android.support.v7.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class n extends Preference {
	final List<Preference> children = new ArrayList<>();

	public n(Context context, byte unused) {
		super(context);
		r = false;
	}

	public n(Context context, AttributeSet attrs) {
		super(context, attrs);
		r = false;
	}

	/** Adds a preference at the end. */
	public void b(Preference preference) {
		children.add(preference);
		preference.attach(manager);
		i();
	}

	/** Removes a preference of this group. */
	public void c(Preference preference) {
		if (children.remove(preference)) {
			preference.attach(null);
			i();
		}
	}

	/** Removes all preferences of this group. */
	public void m() {
		for (Preference child : children)
			child.attach(null);
		children.clear();
		i();
	}

	/** The preference with this key in this group or below; null when there is none. */
	Preference find(String key) {
		for (Preference child : children) {
			if (key.equals(child.n))
				return child;
			if (child instanceof n) {
				Preference found = ((n) child).find(key);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Lists the rows below this group in order: each preference, a group followed by its own. */
	void rows(List<Preference> rows) {
		for (Preference child : children) {
			rows.add(child);
			if (child instanceof n)
				((n) child).rows(rows);
		}
	}

	@Override
	void attach(PreferenceManager manager) {
		super.attach(manager);
		for (Preference child : children)
			child.attach(manager);
	}

	/** A header: the title in bold. */
	@Override
	View newRow(ViewGroup parent) {
		if (u_2 != 0)
			return super.newRow(parent);
		TextView header = new TextView(j);
		header.setId(android.R.id.title);
		header.setTypeface(null, Typeface.BOLD);
		header.setPadding(dp(16), dp(16), dp(16), dp(4));
		return header;
	}
}
