// Stand-in for the support preference library's EditTextPreference: a text stored as a string,
// edited in a dialog with a text field.
package android.support.v7.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends Preference {
	/** Title of the edit dialog; the row's title when null. */
	protected CharSequence a;
	String text;

	public EditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = stored();
	}

	/** Sets and stores the text. */
	public void a(String text) {
		this.text = text;
		store(text);
		i();
	}

	/** Edits the text; OK sets it through a(String). */
	@Override
	void click() {
		final EditText field = new EditText(j);
		field.setSingleLine();
		field.setText(text);
		new AlertDialog.Builder(j)
				.setTitle(a != null ? a : title)
				.setView(field)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						a(field.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
