/*
 * Performs the trip reset once the user confirms. Built for an activity, it delegates to that
 * activity's resetTripCount. Built for a fragment, it zeroes the trip count and trip distance
 * views, then sends StepsService an intent with the package-prefixed RESET_TRIP action.
 */
package com.ixlalor.stepscommon.steps;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixlalor.stepscommon.service.StepsService;

final class ResetConfirmListener implements DialogInterface.OnClickListener
{
   private final StepsFragment fragment;
   private StepsActivity activity;

   ResetConfirmListener(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   ResetConfirmListener(final StepsActivity activity)
   {
      this.fragment = null;
      this.activity = activity;
   }

   final public void onClick(final DialogInterface dialog, final int button)
   {
      if (activity != null)
      {  // The old steps screen resets its views and the service itself.
         activity.resetTripCount();
         return;
      }
      fragment.tripCountText.setText("0");
      fragment.tripDistanceText.setText("0");
      final Intent resetIntent = new Intent(fragment.getActivity(),
            StepsService.class);
      // The action is the package name plus ".StepsService.RESET_TRIP", the same prefix scheme the
      // fragment uses for its other service actions.
      resetIntent.setAction(fragment.getActivity().getPackageName()
            + ".StepsService.RESET_TRIP");
      fragment.getActivity().startService(resetIntent);
   }
}
