// Stand-in for the app-compat alert dialog builder (shrunk name n): title, message and two buttons
// gathered in the public parameters `a`, then b() creates the framework's AlertDialog from them.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class n {

	/** What the dialog will show. */
	public final Params a;
	final int theme;

	public n(Context context, int theme) {
		a = new Params(context);
		this.theme = theme;
	}

	/** Sets the title. */
	public n a(CharSequence title) {
		a.f = title;
		return this;
	}

	/** Sets the message. */
	public n b(CharSequence message) {
		a.h = message;
		return this;
	}

	/** Sets the positive button. */
	public n a(CharSequence text, DialogInterface.OnClickListener listener) {
		a.positiveText = text;
		a.positiveListener = listener;
		return this;
	}

	/** Sets the negative button. */
	public n b(CharSequence text, DialogInterface.OnClickListener listener) {
		a.negativeText = text;
		a.negativeListener = listener;
		return this;
	}

	/** Makes the dialog not cancelable: only its buttons close it. */
	public n a() {
		a.cancelable = false;
		return this;
	}

	/** Creates the dialog. */
	public AlertDialog b() {
		AlertDialog.Builder builder = new AlertDialog.Builder(a.a, theme)
				.setTitle(a.f)
				.setMessage(a.h)
				.setCancelable(a.cancelable);
		if (a.positiveText != null)
			builder.setPositiveButton(a.positiveText, a.positiveListener);
		if (a.negativeText != null)
			builder.setNegativeButton(a.negativeText, a.negativeListener);
		return builder.create();
	}

	public static final class Params {
		/** Context the dialog is made in. */
		public final Context a;
		/** Title. */
		public CharSequence f;
		/** Message. */
		public CharSequence h;
		CharSequence positiveText;
		DialogInterface.OnClickListener positiveListener;
		CharSequence negativeText;
		DialogInterface.OnClickListener negativeListener;
		boolean cancelable = true;

		Params(Context context) {
			a = context;
		}
	}
}
