/*
 * Runs on the UI thread each time UpdateTimerTask fires. It fades the award teaser layout out over
 * 500 ms, then posts a TeaserRefreshRunnable to fill it with a new award.
 */
package com.ixlalor.stepscommon.steps;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class TeaserFadeRunnable implements Runnable
{
   private final UpdateTimerTask timerTask;

   TeaserFadeRunnable(final UpdateTimerTask timerTask)
   {
      this.timerTask = timerTask;
   }

   public final void run()
   {
      final StepsFragment fragment = timerTask.fragment;
      final LinearLayout layout = (LinearLayout) fragment.rootView.findViewById(com.ixlalor.stepscommon.IdResources.awardTeaser);
      final Animation animation = new AlphaAnimation(1.0f, 0.0f);
      animation.setDuration(500);
      layout.startAnimation(animation);
      // The delay matches the animation duration, so the refresh runs only after the fade has
      // finished.
      layout.postDelayed(new TeaserRefreshRunnable(fragment), 500);
   }
}
