/*
 * Asks for confirmation before the trip count is reset. A click builds an alert whose message is
 * the reset text followed by a question mark, with a positive button wired to ResetConfirmListener
 * and a negative button wired to CancelClickListener.
 */
package com.ixlalor.stepscommon.steps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class ResetClickListener implements View.OnClickListener
{
   private final StepsFragment fragment;

   ResetClickListener(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   final public void onClick(final View source)
   {
      DialogInterface.OnClickListener actionListener;
      String dialogMessage;

      dialogMessage = fragment.getString(com.ixlalor.stepscommon.Strings.resetTripCount)
            + "?";
      actionListener = new ResetConfirmListener(fragment);
      AlertDialog.Builder builder;
      AlertDialog alert;
      builder = new AlertDialog.Builder(fragment.getActivity());
      // With setCancelable(false) a back press cannot dismiss the prompt, so it closes only
      // through one of its two buttons.
      builder.setMessage(dialogMessage)
            .setCancelable(false)
            .setPositiveButton(fragment.getText(com.ixlalor.stepscommon.Strings.reset),
                  actionListener)
            .setNegativeButton(fragment.getText(com.ixlalor.stepscommon.Strings.cancel),
                  new CancelClickListener(fragment));
      alert = builder.create();
      alert.show();
   }
}
