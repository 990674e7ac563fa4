package com.ixlalor.stepscommon.steps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlalor.stepscommon.achievements.AwardModel;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.Marker;
import com.ixlalor.stepscommon.model.NumberFormatter;
import com.ixlalor.stepscommon.service.StepsService;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A fragment that presents the counted steps to the user.
 */
public final class StepsFragment extends Fragment
{
   /**
    * Receives periodical updates from StepService.
    */
   private StepsReceiver receiver = new StepsReceiver(this);
   /**
    * Host activity, if it implements Marker.
    */
   Marker listener;
   /**
    * Text view with today's step count
    */
   TextView dailyCountText;
   /**
    * Text view with the trip step count
    */
   TextView tripCountText;
   /**
    * Presents distance walked today
    */
   TextView distanceText;
   /**
    * Trip distance, i. e. since last reset
    */
   TextView tripDistanceText;
   /**
    * Provides the factors for distance and calorie calculation.
    */
   CalorieCalculator calculator;
   /**
    * Displays step curves for today
    */
   private DailyChartView chart;
   /**
    * Presents calories walked today
    */
   TextView caloriesText;
   /**
    * All time step count
    */
   TextView allTimeStepsText;
   /**
    * All time calories
    */
   TextView allTimeCaloriesText;
   /**
    * All time distance
    */
   TextView allTimeDistanceText;
   /**
    * Timer running the task that refreshes the award teaser.
    */
   private Timer timer = null;

   /**
    * Creates a new StepsFragment instance.
    */
   public static StepsFragment newInstance()
   {
      return new StepsFragment();
   }

   /**
    * Formats the current step count to a distance.
    * 
    * @param steps
    *           number of daily steps
    * @return formatted distance (like "0,5 km") or "-" if user profile
    *         incomplete
    */
   final String formatDistance(final int steps)
   {
      final double stepLength = calculator.getStepLength();
      // Step height of zero or less means the user profile is incomplete, so "-" is shown instead
      // of a misleading 0. Step height times steps is divided by 1000, e.g. 0.75 and 2000 steps
      // gives 1.5.
      return stepLength > 0 ? NumberFormatter.formatDistance(stepLength
            * steps / 1000, getActivity().getBaseContext())
            : "-";
   }

   /**
    * Formats the calorie count.
    * 
    * @param steps
    * @return formatted calorie count (like "637 kcal")
    */
   @SuppressLint("DefaultLocale")
   final String formatCalories(final long steps)
   {
      // Step weight times steps over 1000, rounded to whole kcal, e.g. weight 40 and 5000 steps
      // gives 200. The float cast makes the product floating point, so long all-time counts do not
      // overflow an int.
      final int kcal = Math.round((float) calculator.getCaloriesPerStep() * steps / 1000);
      return NumberFormat.getInstance().format(kcal) + " "
            + getString(com.ixlalor.stepscommon.Strings.kcal);
   }

   /**
    * Updates the daily chart with the hourly step counts and the calorie curve.
    * 
    * @param walkingSteps
    * @param runningSteps
    */
   public final void updateChart(final int[] walkingSteps, final int[] runningSteps)
   {
      // Both arrays must hold at least 24 entries, one per hour, or the loop below throws.
      chart.setRunningSteps(runningSteps);
      chart.setWalkingSteps(walkingSteps);
      float caloriesPerStep = (float) calculator.getCaloriesPerStep();
      float[] curveValues = new float[24];
      for (int i = 0; i < 24; i++)
      {
         // Same per-1000-steps calorie factor as formatCalories, but unrounded, e.g. 300 walking
         // plus 200 running at weight 40 gives 20.
         curveValues[i] = (walkingSteps[i] + runningSteps[i]) * caloriesPerStep / 1000;
      }
      chart.setCurveValues(curveValues);
      // Forces a redraw so the new series appear at once.
      chart.invalidate();
   }

   /**
    * Inflates the layout and looks up the views. Also, sets the
    * OnClickListeners for the publish and reset buttons. Creates the calories
    * calculator.
    */
   @Override
   public final View onCreateView(final LayoutInflater inflater,
         final ViewGroup container, final Bundle savedInstanceState)
   {
      // Kept in a field because refreshAwardTeaser and TeaserFadeRunnable look up teaser views
      // from it later.
      rootView = inflater.inflate(com.ixlalor.stepscommon.Layout.steps,
            container, false);
      distanceText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.textDistance);
      caloriesText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.textCalories);
      chart = (DailyChartView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.chart);
      dailyCountText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.textDailyCount);
      tripCountText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.textTripCount);
      tripDistanceText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.textTripDistance);
      allTimeCaloriesText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.allTimeCaloriesText);
      allTimeStepsText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.allTimeStepsText);
      allTimeDistanceText = (TextView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.allTimeDistanceText);

      // Install listeners
      final ImageButton publishButton = (ImageButton) rootView.findViewById(com.ixlalor.stepscommon.IdResources.buttonPublish);
      publishButton.setOnClickListener(new PublishClickListener(this));
      final Button resetButton = (Button) rootView.findViewById(com.ixlalor.stepscommon.IdResources.buttonReset);
      resetButton.setOnClickListener(new ResetClickListener(this));
      // The shared layout's "More charts" button belongs to the old StepsActivity; here the
      // History tab holds the charts.
      rootView.findViewById(com.ixlalor.stepscommon.IdResources.buttonMoreCharts).setVisibility(View.GONE);
      // Created here, so formatDistance, formatCalories and updateChart must not run before
      // onCreateView.
      calculator = new CalorieCalculator(getActivity());

      return rootView;
   }

   /**
    * Unregisters the StepsReceiver, stops the award teaser updates and tells
    * the StepsService that the activity is paused.
    */
   @Override
   public final void onPause()
   {
      // Mirrors the registration in onResume; unregistering a receiver that was never registered
      // throws.
      getActivity().unregisterReceiver(receiver);
      // Stop timer for award teaser updates
      timer.cancel();
      // Tell the service that the activity is paused
      final Intent serviceIntent = new Intent(getActivity(), StepsService.class);
      // Every service action sent or filtered here is prefixed with the package name.
      serviceIntent.setAction(getActivity().getPackageName()
            + ".StepsService.ACTIVITY_PAUSED");
      getActivity().startService(serviceIntent);

      super.onPause();
   }

   /**
    * Tells the StepsService that the activity is resumed, starts or stops
    * counting, registers a StepsReceiver and schedules award teaser updates.
    */
   @Override
   public final void onResume()
   {
      super.onResume();

      // Tell the service that the activity is resumed
      Intent serviceIntent = new Intent(getActivity(), StepsService.class);
      serviceIntent.setAction(getActivity().getPackageName()
            + ".StepsService.ACTIVITY_RESUMED");
      getActivity().startService(serviceIntent);

      // Start or stop counting
      if (isCountingOn())
      {
         serviceIntent = new Intent(getActivity(), StepsService.class);
         serviceIntent.setAction(getActivity().getPackageName()
               + ".StepsService.START");
         getActivity().startService(serviceIntent);
         // The count is cleared until the first STEPS broadcast fills it.
         dailyCountText.setText("");
      } else
      {
         serviceIntent = new Intent(getActivity(), StepsService.class);
         serviceIntent.setAction(getActivity().getPackageName()
               + ".StepsService.STOP");
         getActivity().startService(serviceIntent);
         // The paused label stays, since StepsReceiver only overwrites it while counting is on or
         // ghost steps remain.
         dailyCountText.setText(com.ixlalor.stepscommon.Strings.countingPausedShort);
      }
      // Register the receiver
      final IntentFilter intentFilter = new IntentFilter();
      intentFilter
            .addAction(getActivity().getPackageName() + ".StepsService.STEPS");
      intentFilter
            .addAction(getActivity().getPackageName() + ".StepsService.CHARTS");
      // Registered before UPDATE is requested so the reply broadcast can be received.
      getActivity().registerReceiver(receiver, intentFilter);

      // Request immediate update
      final Intent updateIntent = new Intent(getActivity(), StepsService.class);
      updateIntent.setAction(getActivity().getPackageName()
            + ".StepsService.UPDATE");
      getActivity().startService(updateIntent);

      // Schedule update of the award teaser
      timer = new Timer();
      // A cancelled Timer cannot be reused, so each resume creates a new one. First run after 15
      // s, then every 15 s; the direct call below fills the teaser at once.
      timer.scheduleAtFixedRate(new UpdateTimerTask(this), 15000, 15000);
      refreshAwardTeaser();
   }

   /**
    * Updates award teaser, showing either a "nagging" new user message or a
    * randomly chosen award with progress. Also changes the teaser's icon.
    */
   final void refreshAwardTeaser()
   {
      // Get award teaser fields
      final TextView titleView = (TextView) rootView.findViewById(android.R.id.title);
      final TextView summaryView = (TextView) rootView.findViewById(android.R.id.summary);
      final ProgressBar progressBar = (ProgressBar) rootView.findViewById(com.ixlalor.stepscommon.IdResources.progress);
      final ImageView iconView = (ImageView) rootView.findViewById(com.ixlalor.stepscommon.IdResources.icon);

      // Read from the static model in StartActivity; it must be set before the fragment resumes.
      final AwardModel awardsModel = StartActivity.achievementsModel;

      // Get award definitions with progress
      List<JsonObjectWrapper> awardDefinitionsWithProgress = new ArrayList<JsonObjectWrapper>();
      List<JsonObjectWrapper> awards = awardsModel.awards.getAll();
      for (JsonObjectWrapper awardDefinitionWithProgress : awards)
      {
         // Definitions without a "progress" value read as -1 and are dropped; 0 still counts as
         // having progress.
         if (awardDefinitionWithProgress.getInt("progress", -1) >= 0)
         {
            awardDefinitionsWithProgress.add(awardDefinitionWithProgress);
         }
      }
      int numAwardsWithProgress = awardDefinitionsWithProgress.size();

      // Show the "nagging new user" text only if no award has progress data.
      JsonObjectWrapper definition = null;
      // With no progress anywhere the nagging text is shown, still with a random award icon if any
      // definitions exist.
      if (numAwardsWithProgress == 0)
      {
         // Nagging new user
         titleView.setVisibility(View.GONE);
         summaryView.setText(getText(com.ixlalor.stepscommon.Strings.awardTeaserNagging));
         progressBar.setVisibility(View.GONE);
         if (awards.size() > 0)
         {
            // Math.random() is below 1, so the index stays within 0 to size - 1.
            final Bitmap iconBm = awardsModel.getAwardIcon(awards.get((int) (Math.random() * awards.size())));
            iconView.setImageBitmap(iconBm);
         } else
         {
            // Fallback
            Log.w("StepsFragment",
                  "doUpdateAwardTeaser: No awards");
            iconView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                  com.ixlalor.stepscommon.Drawables.award_teaser_icon));
         }
      } else
      {
         // Located some award definition with progress, choose one at random:
         definition = awardDefinitionsWithProgress.get((int) (Math.random() * numAwardsWithProgress));
         final int progress = definition.getInt("progress", 1);

         // Set views:
         titleView.setVisibility(View.VISIBLE);
         titleView.setText(definition.getLocalizedString("name"));
         summaryView.setText(definition.getLocalizedString("description"));
         // A progress of 0 hides the bar rather than showing an empty one.
         progressBar.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
         progressBar.setProgress(progress);
         final Bitmap iconBm = awardsModel.getAwardIcon(definition);
         iconView.setImageBitmap(iconBm);
      }
   }

   /**
    * @return true iff the step counter is enabled.
    */
   final boolean isCountingOn()
   {
      final SharedPreferences settings = getActivity().getSharedPreferences(
            "StepsPrefsFile", Context.MODE_PRIVATE);
      // Counting defaults to on when the preference was never written.
      return settings.getBoolean("counterOn", true);
   }

   @Override
   public final void onAttach(Activity activity)
   {
      super.onAttach(activity);
      // Hosts not implementing Marker leave listener null.
      if (activity instanceof Marker)
         this.listener = (Marker) activity;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState)
   {
      final Context ctx = getActivity();
      boolean serviceRunning = false;
      final String serviceName = StepsService.class.getName();

      super.onCreate(savedInstanceState);

      // Integer.MAX_VALUE puts no limit on the running services listed; the match is by class
      // name.
      for (final ActivityManager.RunningServiceInfo service : ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE))
      {
         if (serviceName.equals(service.service.getClassName()))
         {
            serviceRunning = true;
            break;
         }
      }
      if (!serviceRunning)
      {  // Start the service if it is not running yet
         // Started only when not found, so a running service gets no extra start command from
         // here.
         getActivity().startService(new Intent(getActivity(), StepsService.class));
      }
   }

   /**
    * The view containing the fragment. Needed for award teaser functions
    * (refresh).
    */
   View rootView;
}
