package com.ixlalor.stepscommon.steps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlalor.stepscommon.model.NumberFormatter;
import com.ixlalor.stepscommon.main.StartActivity;

import java.text.NumberFormat;

/**
 * Receives step and chart broadcasts from the StepsService and updates the
 * views of the StepsFragment.
 */
final class StepsReceiver extends BroadcastReceiver
{
   /**
    * The step fragment to be notified.
    */
   private final StepsFragment fragment;
   /**
    * The old steps screen, when it is the one notified (then fragment is null).
    */
   private StepsActivity activity;

   /**
    * Creates a step receiver.
    * 
    * @param fragment
    *           the fragment displaying steps (will be notified)
    */
   StepsReceiver(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   StepsReceiver(final StepsActivity activity)
   {
      this.fragment = null;
      this.activity = activity;
   }

   /**
    * Handles notifications. Steps broadcasts fill the TextViews with new
    * values, Charts broadcasts notify the ChartView.
    */
   public final void onReceive(final Context context, final Intent intent)
   {
      final String action = intent.getAction();
      // Intents without an action are ignored.
      if (action == null)
         return;
      if (activity != null)
      {  // The old steps screen updates itself through its own methods; it also shows cheers.
         final String packageName = activity.getPackageName();
         if (action.equals(packageName + ".StepsService.STEPS"))
            activity.updateCounts(intent.getIntExtra("EXTRA_STEPS_TRIP", 0),
                  intent.getIntExtra("EXRTA_STEPS_DAILY", 0),
                  intent.getIntExtra("EXTRA_GHOST_STEPS", 0));
         else if (action.equals(packageName + ".MessageModel.CHANGED"))
            activity.updateCheers();
         else if (action.equals(packageName + ".StepsService.CHARTS"))
         {
            int[] walking = new int[24], running = new int[24];
            for (int i = 0; i < 24; i++)
            {
               walking[i] = intent.getIntExtra("EXTRA_HOURLY_WALKING" + i, 0);
               running[i] = intent.getIntExtra("EXTRA_HOURLY_RUNNING" + i, 0);
            }
            activity.updateChart(walking, running);
         }
         return;
      }
      // The package-name prefix matches the filter registered in StepsFragment.onResume.
      if (action.equals(fragment.getActivity().getPackageName() + ".StepsService.STEPS"))
      {
         int tripcount = intent.getIntExtra("EXTRA_STEPS_TRIP", 0);
         // Missing extras read as 0.
         int dailycount = intent.getIntExtra("EXRTA_STEPS_DAILY", 0);
         final int inputGhostSteps = intent.getIntExtra("EXTRA_GHOST_STEPS",
               0);

         fragment.tripCountText.setText(String.valueOf(tripcount));
         fragment.tripDistanceText.setText(fragment.formatDistance(tripcount));
         // Pending ghost steps mark the count with an ellipsis, shown even when counting is off.
         if (inputGhostSteps > 0)
         { // There are still ghost steps present, mark the reported step count
            fragment.dailyCountText.setText(dailycount + "\u2026"); // ellipsis ...
         }
         else if (fragment.isCountingOn())
         { // There are no ghost steps remaining, counter is on - remove ellipsis
            fragment.dailyCountText.setText(String.valueOf(dailycount));
         }
         // Else counter is off, the step count must not be shown on UI

         // Total daily update:
         fragment.distanceText.setText(fragment.formatDistance(dailycount));
         fragment.caloriesText.setText(fragment.formatCalories(dailycount));
         // All time:
         final long allTime = StartActivity.stepStats.getTotalSteps();
         // The all-time total comes from StartActivity.stepStats, not from the broadcast.
         fragment.allTimeStepsText.setText(NumberFormat.getInstance().format(
               allTime));
         // Same step-height-over-1000 formula as formatDistance, but without the "-" fallback for
         // an incomplete profile.
         fragment.allTimeDistanceText.setText(NumberFormatter.formatDistance(
               fragment.calculator.getStepLength() * allTime / 1000,
               fragment.getActivity()));
         fragment.allTimeCaloriesText.setText(fragment.formatCalories(allTime));

      }
      else if (action.equals(fragment.getActivity().getPackageName()
            + ".StepsService.CHARTS"))
      {
         // Hourly extras are keyed by the hour index appended to the name, e.g.
         // "EXTRA_HOURLY_WALKING7"; missing hours read as 0.
         int[] walking = new int[24], running = new int[24];
         for (int i = 0; i < 24; i++)
         {
            walking[i] = intent.getIntExtra("EXTRA_HOURLY_WALKING" + i, 0);
            running[i] = intent.getIntExtra("EXTRA_HOURLY_RUNNING" + i, 0);
         }
         fragment.updateChart(walking, running);
      }
   }
}
