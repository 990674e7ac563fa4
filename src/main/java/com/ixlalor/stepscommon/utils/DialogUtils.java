/*
 * Builds and shows the alert dialogs of the old screens: a plain message with an OK button, and
 * the Go Pro offer. In both dialogs the OK and Later buttons use a CancelClickListener.
 */
package com.ixlalor.stepscommon.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.model.CancelClickListener;
import com.ixlalor.stepscommon.model.GoProClickListener;

public final class DialogUtils {

	/**
	 * Must run on the UI thread with a live activity, because the dialog is shown at once.
	 */
	public static void showMessage(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(Strings.ok, new CancelClickListener()).show();
	}

	/**
	 * The settings' Go Pro dialog: its button opens the pro edition in the store.
	 */
	public static void showProDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle(Strings.goProTitle).setMessage(Strings.goProMessage)
				.setPositiveButton(Strings.goProButton, new GoProClickListener(activity))
				.setNegativeButton(Strings.later, new CancelClickListener()).show();
	}
}
