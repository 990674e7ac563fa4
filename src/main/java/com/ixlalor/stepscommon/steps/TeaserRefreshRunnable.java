/*
 * Posted by TeaserFadeRunnable after the fade, it reloads the fragment's award teaser views
 * through refreshAwardTeaser.
 */
package com.ixlalor.stepscommon.steps;

final class TeaserRefreshRunnable implements Runnable
{
   private final StepsFragment fragment;

   TeaserRefreshRunnable(final StepsFragment fragment)
   {
      this.fragment = fragment;
   }

   public final void run()
   {
      fragment.refreshAwardTeaser();
   };
}
