package com.ixlalor.stepscommon.steps;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixlalor.stepscommon.service.StepsService;

final class ResetConfirmListener implements DialogInterface.OnClickListener
{
   private final StepsFragment fragment;

   ResetConfirmListener(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   final public void onClick(final DialogInterface dialog, final int button)
   {
      // The views are zeroed at once rather than waiting for the next STEPS broadcast.
      fragment.tripCountText.setText("0");
      fragment.tripDistanceText.setText("0");
      final Intent resetIntent = new Intent(fragment.getActivity(),
            StepsService.class);
      resetIntent.setAction(fragment.getActivity().getPackageName()
            + ".StepsService.RESET_TRIP");
      // The service is told to reset its own trip count.
      fragment.getActivity().startService(resetIntent);
   }
}
