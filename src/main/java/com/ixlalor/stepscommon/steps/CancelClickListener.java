/*
 * Cancels the dialog whose button was pressed; ResetClickListener installs it as the negative
 * button of its reset prompt.
 */
package com.ixlalor.stepscommon.steps;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
   final private StepsFragment fragment;

   CancelClickListener(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   final public void onClick(final DialogInterface dialog, final int button)
   {
      dialog.cancel();
   }
}
