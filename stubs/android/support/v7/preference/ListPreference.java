// Stand-in for the support preference library's ListPreference: one value out of android:entryValues,
// shown by its android:entries text, chosen in a single-choice dialog and stored as a string.
package android.support.v7.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

public class ListPreference extends Preference {
	/** The current value; null when none is stored and there is no default. */
	public String i;
	CharSequence[] entries;
	CharSequence[] entryValues;

	public ListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		entries = array(attrs, "entries");
		entryValues = array(attrs, "entryValues");
		i = stored();
	}

	/** The entry text of the current value; null when the value is not among the entry values. */
	public CharSequence e() {
		int index = index();
		return index < 0 || entries == null || index >= entries.length ? null : entries[index];
	}

	int index() {
		if (i != null && entryValues != null)
			for (int k = 0; k < entryValues.length; k++)
				if (i.equals(entryValues[k].toString()))
					return k;
		return -1;
	}

	@Override
	void click() {
		new AlertDialog.Builder(j)
				.setTitle(title)
				.setSingleChoiceItems(entries, index(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						i = entryValues[which].toString();
						store(i);
						i();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	CharSequence[] array(AttributeSet attrs, String name) {
		int res = attrs.getAttributeResourceValue(ANDROID, name, 0);
		return res == 0 ? null : j.getResources().getTextArray(res);
	}
}
