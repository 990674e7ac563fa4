// Stand-in for the support preference library's check box preference (shrunk name a): a row with a
// check box, stored as a boolean under its key; a tap toggles it.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class a extends Preference {
	boolean checked;

	public a(Context context, AttributeSet attrs) {
		super(context, attrs);
		boolean byDefault = Boolean.parseBoolean(defaultValue);
		checked = n == null ? byDefault : h().getBoolean(n, byDefault);
	}

	@Override
	public void a(af holder) {
		super.a(holder);
		CheckBox box = (CheckBox) holder.a(android.R.id.checkbox);
		if (box != null)
			box.setChecked(checked);
	}

	/** The built-in row with a check box at its end; the row takes the taps. */
	@Override
	View newRow(ViewGroup parent) {
		if (u_2 != 0)
			return super.newRow(parent);
		LinearLayout row = new LinearLayout(j);
		row.addView(super.newRow(row), new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		CheckBox box = new CheckBox(j);
		box.setId(android.R.id.checkbox);
		box.setFocusable(false);
		box.setClickable(false);
		row.addView(box);
		return row;
	}

	@Override
	void click() {
		checked = !checked;
		if (n != null)
			h().edit().putBoolean(n, checked).apply();
		i();
	}
}
