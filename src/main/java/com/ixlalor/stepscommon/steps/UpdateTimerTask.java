/*
 * Runs on the fragment's Timer thread every 15 seconds and hands the teaser fade to the UI thread,
 * because views must be changed there.
 */
package com.ixlalor.stepscommon.steps;

import android.app.Activity;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask
{
   final StepsFragment fragment;

   UpdateTimerTask(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   public final void run()
   {
      final Activity activity = fragment.getActivity();
      activity.runOnUiThread(new TeaserFadeRunnable(this));
   }
}
