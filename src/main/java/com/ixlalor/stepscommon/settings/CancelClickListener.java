/*
 * Dialog button handler that only cancels the dialog it is attached to; the settings fragment uses
 * it for its later and cancel buttons.
 */
package com.ixlalor.stepscommon.settings;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    CancelClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
