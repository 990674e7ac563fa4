package com.ixlalor.stepscommon.steps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlalor.stepscommon.ArrayRes;
import com.ixlalor.stepscommon.Drawables;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.achievements.AwardModel;
import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.CalorieCalculator;
import com.ixlalor.stepscommon.model.DeviceUtils;
import com.ixlalor.stepscommon.model.JsonObjectWrapper;
import com.ixlalor.stepscommon.model.NumberFormatter;
import com.ixlalor.stepscommon.model.ShareImageRenderer;
import com.ixlalor.stepscommon.model.ValueComparator;
import com.ixlalor.stepscommon.service.StepsService;
import com.ixlalor.stepscommon.utils.AppUtils;
import com.ixlalor.stepscommon.utils.DialogUtils;
import com.ixlalor.stepscommon.utils.Logger;
import com.ixlalor.stepscommon.utils.MessageModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Main step count screen
 */
public class StepsActivity extends Activity {
	
    CalorieCalculator calculator;
	/**
	 * Receiver to get UI updates from StepsService. Registered in onResume() and unregistered in
	 * onPause().
	 */
	private StepsReceiver receiver = new StepsReceiver(this);
	private Timer timer = null;

	private TextView tripCountText, dailyCountText, tripDistanceText, distanceText, caloriesText,
			allTimeStepsText, allTimeCaloriesText, allTimeDistanceText;
	private DailyChartView chart;
	
	private String formatDistance(int steps) {
		double stride = calculator.getStepLength();
		// A non-positive stride counts as unknown and shows as "-".
		if (stride > 0) {			
			// stride * steps / 1000 -> distance
			double d = stride * steps / 1000;
			// For example, stride 0.75 and 2000 steps give d = 1.5.
			return NumberFormatter.formatDistance(d, getBaseContext());
		} else {
			return "-"; // unknown
		}
	}
	
	// step count -> String "62 kcal"
	@SuppressLint("DefaultLocale")
    private String formatCalories(long steps) {
		
		// The calorie factor is per 1000 steps. Factor 40 and 1550 steps give 62000, which rounds
		// to 62 kcal.
		float caloriesX1000 = (float) calculator.getCaloriesPerStep() * steps;
		int calories = Math.round(caloriesX1000 / 1000.0f);
		return NumberFormat.getInstance().format(calories) + " " + getString(Strings.kcal); 
	}
	
	private boolean isCounterOn() {
		// A missing "counterOn" key counts as on, so counting starts on a fresh install.
		SharedPreferences settings = getSharedPreferences("StepsPrefsFile", MODE_PRIVATE);
		return settings.getBoolean("counterOn", true);
	}
	
	/*
	 * UPDATE USER INTERFACE METHODS
	 */

	/**
	 * Resets trip counter on user request.
	 */
	public final void resetTripCount() {
		Logger.debug("StepsActivity", "resetTripCount");
		
		// The display is zeroed at once. The service's own trip counter is reset separately by the
		// intent below.
		tripCountText.setText("0");
		tripDistanceText.setText("0");
		
		// Send intent to StepsService so it resets its internal trip counter
		Intent i = new Intent(StepsActivity.this, StepsService.class);
		i.setAction(getPackageName() + ".StepsService.RESET_TRIP");
		startService(i);
	}
	
	
	/**
	 * Updates step counts and distances in UI.
	 * 
	 * @param tripCount Trip count
	 * @param dailyCount Daily count
	 * @param pendingRecords Pending records
	 */
	public final void updateCounts(int tripCount, int dailyCount, int pendingRecords) {
		
		// Display the trip count
		tripCountText.setText("" + tripCount);
		
		// Display the trip distance
		// Note: Display of trip distance should be synchronized with the steps, i.e. the stride
		// used to calculate the trip distance should correspond to the number of trip steps.
		tripDistanceText.setText(formatDistance(tripCount));
		
		// Display daily step count
		if (pendingRecords > 0) { // Server not in sync
			dailyCountText.setText(dailyCount + "\u2026"); 
		} else if (isCounterOn()) {
			// With counting off and nothing pending the text is not touched, so the paused label
			// set in onResume stays.
			dailyCountText.setText("" + dailyCount); 
		}

		// Display daily distance
		distanceText.setText(formatDistance(dailyCount));

		// Display daily calories
		caloriesText.setText(formatCalories(dailyCount));
		
		// all-time statistics
		
		long allTimeSteps = StartActivity.stepStats.getTotalSteps();
		allTimeStepsText.setText(NumberFormat.getInstance().format(allTimeSteps));
		// Uses the same stride × steps / 1000 as formatDistance, computed inline.
		allTimeDistanceText.setText(NumberFormatter.formatDistance(calculator.getStepLength() * allTimeSteps / 1000, this));
		allTimeCaloriesText.setText(formatCalories(allTimeSteps));
	}
	
	/**
	 * Updates the chart on the screen
	 * @param walkingSteps
	 * @param runningSteps
	 */
	public final void updateChart(int[] walkingSteps, int[] runningSteps) {
		chart.setRunningSteps(runningSteps);
		chart.setWalkingSteps(walkingSteps);
		
		// runningSteps must be at least as long as walkingSteps. Its extra entries are ignored.
		int count = walkingSteps.length;
		float cal = (float) calculator.getCaloriesPerStep();
		float[] caloriesPerHour = new float[count];
		for (int i = 0; i < count; i++) {
			// Per entry, 300 walking + 200 running steps with factor 40 give 500 × 40 / 1000 = 20
			// kcal.
			caloriesPerHour[i] = (walkingSteps[i] + runningSteps[i]) * cal / 1000;
		}
		chart.setCurveValues(caloriesPerHour);
		
		// Forces the chart to redraw with the new arrays.
		chart.invalidate();
	}
	
	/**
	 * Updates most recent cheers in the main layout
	 */
	final void updateCheers() {
		MessageModel mm = StartActivity.messageModel;
		List<JsonObjectWrapper> cheers = mm.getAll();
		
		JsonObjectWrapper latestCheer = null;
		// Unlike CheersListActivity, there is no null check here, so getAll must return a list.
		if (!cheers.isEmpty()) {    					
			// sort cheers by date
			Collections.sort(cheers, Collections.reverseOrder(new ValueComparator("date")));
			// Only the first entry in newest-first "date" order is shown.
			latestCheer = cheers.get(0);
		}
		
		LinearLayout cheersList = ((LinearLayout) findViewById(IdResources.cheersList));
		TextView cheersHeader = ((TextView) findViewById(IdResources.cheersHeader));
		
		if (latestCheer == null) {				
			// Empty
			cheersHeader.setVisibility(View.GONE);
			cheersList.setVisibility(View.GONE);
		} else {
			cheersHeader.setVisibility(View.VISIBLE);
			cheersList.setVisibility(View.VISIBLE);
			cheersList.setClickable(true);

			TextView cheerText = (TextView) findViewById(IdResources.cheertext);
			ImageView cheerIcon = (ImageView) findViewById(IdResources.cheericon);
			cheerIcon.setImageBitmap(mm.getIcon(latestCheer));
			cheerText.setText(getText(Strings.from) + " " + latestCheer.getString("senderNick", ""));
		}

	}

	
	final void fadeOutAwardTeaser() {
		LinearLayout awardTeaser = (LinearLayout) findViewById(IdResources.awardTeaser);

		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);				
		awardTeaser.startAnimation(animation);
		
		// The post delay equals the animation duration, so FadeOutListener runs as the fade ends.
		// Change both values together.
		awardTeaser.postDelayed(new FadeOutListener(this), 500);
	}
	
	final void updateAwardTeaser() {		
		TextView awardTeaserTitle = (TextView) findViewById(android.R.id.title);
		TextView awardTeaserText = (TextView) findViewById(android.R.id.summary);
		ProgressBar awardTeaserProgress = (ProgressBar) findViewById(IdResources.progress);
		ImageView awardTeaserIcon = (ImageView) findViewById(IdResources.icon);
		
		AwardModel am = StartActivity.achievementsModel;
		List<JsonObjectWrapper> awards = am.awards.getAll();
		
		// find awards in progress
		List<JsonObjectWrapper> progressingAwards = new ArrayList<JsonObjectWrapper>();
		for (JsonObjectWrapper award : awards) {
			// -1 marks an award without a "progress" field. Any value of 0 or more counts as in
			// progress.
			int progress = award.getInt("progress", -1);
			if (progress >= 0) {
				progressingAwards.add(award);	
			}
		}

		// pick award to tease
		int n = progressingAwards.size();
		if (n == 0) { // no awards in progress
			awardTeaserTitle.setVisibility(View.GONE);
			awardTeaserText.setText(getText(Strings.awardTeaserNagging));
			awardTeaserProgress.setVisibility(View.GONE);
			if (awards.size() > 0) { 
				// Math.random() is below 1, so the index is always between 0 and size − 1.
				int index = (int) (Math.random() * awards.size());
				JsonObjectWrapper award = awards.get(index);
				Bitmap icon = am.getAwardIcon(award);
				awardTeaserIcon.setImageBitmap(icon);
			} else {
				Logger.warn("StepsActivity", "doUpdateAwardTeaser: No awards");
				Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(), Drawables.award_teaser_icon);
				awardTeaserIcon.setImageBitmap(defaultIcon);
			}

		} else { // show an award in progress
			int index = (int) (Math.random() * n);
			JsonObjectWrapper award = progressingAwards.get(index);
			
			int progress = award.getInt("progress", 1);
			awardTeaserTitle.setVisibility(View.VISIBLE);
			awardTeaserTitle.setText(award.getLocalizedString("name"));
			awardTeaserText.setText(award.getLocalizedString("description"));
			// An award with progress 0 is still teased, but its bar is hidden.
			awardTeaserProgress.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
			awardTeaserProgress.setProgress(progress);
			Bitmap icon = am.getAwardIcon(award);
			awardTeaserIcon.setImageBitmap(icon);
		}
	}

	
	final void openMoreCharts() {
		
		// Display "upgrade to pro" dialog if not PRO version
		if (DeviceUtils.isProApp(this)) {
			Intent intent = new Intent(this, UpgradeActivity.class);
			startActivity(intent);
			
		} else {			
			DialogUtils.showProDialog(this);
		}
	}
	

	final void showPublishPopup() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Strings.publishPopupTitle)
		.setCancelable(true)
		.setItems(ArrayRes.publishPopupItems, new PublishPopupListener(this));
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	// called when choosing "Share with friends"
	final void shareChart() {
	
		// Called upon selection of the Share button in the publish popup.
		// This launches the Android sharing mechanism.
		
		com.a.a.r.a("Facebook_Share");
		
		// create the image for sharing
		ShareImageRenderer imageRenderer = new ShareImageRenderer(this, ChartStyle.DEFAULT, new Date());
		
		Uri imageUri = null; // stays null if insertImage returns null
		String imageUriString = MediaStore.Images.Media.insertImage(
				imageRenderer.context.getContentResolver(), imageRenderer.image, 
				"perf.jpg", null);
		// If the media store insert fails, the share intent is still sent with a null
		// EXTRA_STREAM.
		if (imageUriString == null) {
			Logger.error("SmallChartImage", 
					"SmallChartImage: Could not add image to media store");
		} else {
			imageUri = Uri.parse(imageUriString);			
		}
		
		String shareText = imageRenderer.caption;
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(Strings.publishWhatToday));
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " * http://app.example/steps");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		startActivity(Intent.createChooser(shareIntent, getText(Strings.publishVia)));
	}
	

	/*
	 * EVENT HANDLERS 
	 */
	
	public void onButtonResetClicked(View v) {
		Logger.debug("StepsActivity", "onButtonResetClicked called");
		
	    String message = getString(Strings.resetTripCount) + "?";
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // The dialog is not cancelable, so the user must pick Reset or Cancel, each handled by its
	    // own listener.
	    builder.setMessage(message)
	    	.setCancelable(false)
	    	.setPositiveButton(getText(Strings.reset), new ResetConfirmListener(this))
	    	.setNegativeButton(getText(Strings.cancel), new ResetCancelListener(this));
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	public void onCheerClicked(View v) {
		Logger.debug("StepsActivity", "onCheerClicked called");
		
		Intent i = new Intent(this, CheersListActivity.class);
		startActivity(i);
	}
	
	/**
	 * Called on creation of the activity.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Logger.debug("StepsActivity", "onCreate");
        super.onCreate(savedInstanceState);
        
        setContentView(Layout.steps);
        
        distanceText = (TextView) findViewById(IdResources.textDistance);
        caloriesText = (TextView) findViewById(IdResources.textCalories);
        chart = (DailyChartView) findViewById(IdResources.chart);

        dailyCountText = (TextView) findViewById(IdResources.textDailyCount);
        tripCountText = (TextView) findViewById(IdResources.textTripCount);
        tripDistanceText = (TextView) findViewById(IdResources.textTripDistance);
        
        allTimeCaloriesText = (TextView) findViewById(IdResources.allTimeCaloriesText);
        allTimeStepsText = (TextView) findViewById(IdResources.allTimeStepsText);
        allTimeDistanceText = (TextView) findViewById(IdResources.allTimeDistanceText);
        
        // Set button listeners
        Button more = (Button) findViewById(IdResources.buttonMoreCharts);
        more.setOnClickListener(new MoreChartsClickListener(this));
        
        ImageButton publishButton = (ImageButton) findViewById(IdResources.buttonPublish);
        Logger.debug("StepsActivity", "onCreate: publishButton: " + publishButton);
        // Light themes get the light share background. The dark theme keeps the layout's default.
        if (!AppUtils.isDarkTheme()) {
        	publishButton.setBackgroundResource(Drawables.share_light);
        }
        publishButton.setOnClickListener(new PublishClickListener(this));    
        
        if (DeviceUtils.isProApp(this)) {
        	 more.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    	
    	// Specific changes for version <11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	distanceText.setTextColor(Color.rgb(200, 200, 255));
        	caloriesText.setTextColor(Color.rgb(255, 128, 128));
        }
        
        // Start the calorie calculator
        calculator = new CalorieCalculator(this);
    }

    /**
     * Called when the app is paused. The receiver for StepsService is unregistered and
     * StepsService is notified.
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
    	// Undoes onResume in order: receiver, timer, then the ACTIVITY_PAUSED notice. The timer is
    	// set in onResume, so it is non-null here. A cancelled Timer cannot be rescheduled, which
    	// is why onResume makes a new one.
    	Logger.debug("StepsActivity", "onPause");
    	
    	// Unregister receiver for StepsService
    	unregisterReceiver(receiver);
    	
    	// End the timer for updating Cheers
    	timer.cancel();
    	
    	// Notify StepsService that we are going to pause
    	Intent i = new Intent(this, StepsService.class);
		i.setAction(getPackageName() + ".StepsService.ACTIVITY_PAUSED");
		startService(i);
		
		super.onPause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	Logger.debug("StepsActivity", "onResume");
    	
    	// Notify StepsService that we have resumed the activity
		Intent i = new Intent(this, StepsService.class);
		i.setAction(getPackageName() + ".StepsService.ACTIVITY_RESUMED");
		// Sent on every resume, before the START or STOP intent.
		startService(i);
    	
    	// START or STOP follows the stored preference each time the screen returns.
    	if (isCounterOn()) {
    		// Start the steps service since counting is on
			Intent startIntent = new Intent(StepsActivity.this, StepsService.class);
			startIntent.setAction(getPackageName() + ".StepsService.START");
			startService(startIntent);
			
			dailyCountText.setText(""); // This may be a little weird, but we do not know the daily count at the moment
    	} else {
    		Logger.debug("StepsActivity", "onResume: Counting paused");
    		
    		// Stop the steps service since counting is off
    		Intent stopIntent = new Intent(StepsActivity.this, StepsService.class);
			stopIntent.setAction(getPackageName() + ".StepsService.STOP");
			startService(stopIntent);
			
			// The int overload loads the string resource.
			dailyCountText.setText(Strings.countingPausedShort);
    	}
    	
    	// Listen for UI updates from StepsService
    	IntentFilter stepsReceiverFilter = new IntentFilter();
    	stepsReceiverFilter.addAction(getPackageName() + ".StepsService.STEPS");
    	stepsReceiverFilter.addAction(getPackageName() + ".StepsService.CHARTS");
    	stepsReceiverFilter.addAction(getPackageName() + ".MessageModel.CHANGED");
    	// Registered before the UPDATE request below, so the service's reply broadcasts are not
    	// missed.
    	registerReceiver(receiver, stepsReceiverFilter);
    	
    	// Update the StepsActivity by asking StepsService to broadcast the info this activity needs
    	Intent update = new Intent(this, StepsService.class);
    	update.setAction(getPackageName() + ".StepsService.UPDATE");
    	startService(update);
    	
    	// Update most recent Cheer
    	updateCheers();
    	
    	// Start the timer for updating the cheers
    	timer = new Timer();
    	// First runs 15 s after resume, then every 15 s until onPause cancels it.
    	timer.scheduleAtFixedRate(new UpdateTask(this), 15 * 1000, 15 * 1000);
    	
    	// Show award teaser, update for later fading
    	updateAwardTeaser();
    }
     
    @Override
    protected void onStart() {
 	   Logger.debug("StepsActivity", "onStart");
 	   super.onStart();
    	
 	   	// Start the step counter service if not running yet
       	String serviceClass = StepsService.class.getName(); 
       	boolean isServiceRunning = false;
       	// Integer.MAX_VALUE asks for all running services. A class-name match means StepsService
       	// is already up.
       	ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
 		for (ActivityManager.RunningServiceInfo service : activityManager
 				.getRunningServices(Integer.MAX_VALUE)) {
 			if (serviceClass.equals(service.service.getClassName())) {
 				isServiceRunning = true;
 				break;
 			}
 		}
 		if (!isServiceRunning) {
 			Logger.debug("StepsActivity", "onStart: Starting StepsService");
 			// This is a plain start with no action, sent only when no running instance was found.
 			startService(new Intent(this, StepsService.class));
 		}
       
    }
}
