/*
 * Main screen. onCreate builds four tab pages served by StartPagerAdapter, fills the static model
 * fields, starts a license check in some builds, and loads or hides the banner ad. onResume
 * registers a StatsBroadcastReceiver through the static ReceiverHolder for award and step change
 * broadcasts, and onPause unregisters it, so those updates are received only between resume and
 * pause. onNewIntent and onResume work together through targetTab to open a chosen tab when the
 * activity is reused.
 */
package com.ixlalor.stepscommon.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.a.n;
import android.support.v7.a.o;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.a.a.a_2;
import com.google.android.a.a.i;
import com.google.android.a.a.t;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.Layout;
import com.ixlalor.stepscommon.StyleRes;
import com.ixlalor.stepscommon.Strings;
import com.ixlalor.stepscommon.achievements.AwardsFragment;
import com.ixlalor.stepscommon.achievements.AwardRepository;
import com.ixlalor.stepscommon.achievements.AwardModel;
import com.ixlalor.stepscommon.friends.FriendsModel;
import com.ixlalor.stepscommon.history.HistoryFragment;
import com.ixlalor.stepscommon.model.CancelClickListener;
import com.ixlalor.stepscommon.model.DeviceUtils;
import com.ixlalor.stepscommon.model.ReceiverHolder;
import com.ixlalor.stepscommon.model.StatsBroadcastReceiver;
import com.ixlalor.stepscommon.model.StepStats;
import com.ixlalor.stepscommon.model.TimeUtils;
import com.ixlalor.stepscommon.settings.ProfileSettings;
import com.ixlalor.stepscommon.settings.SettingsFragment;
import com.ixlalor.stepscommon.steps.StepsFragment;
import com.ixlalor.stepscommon.utils.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends o {

	AdView adView;
	Handler handler;
	TabLayout tabLayout;
	ViewPager viewPager;
	StartPagerAdapter pagerAdapter;

	/**
	 * Parallel lists: titles at index i names the page at fragments index i, and StartPagerAdapter
	 * reads both, so they must stay the same length.
	 */
	List<Fragment> fragments;
	List<String> titles;

	/**
	 * Tab index for the next onResume to select, or -1 for none.
	 */
	public static int targetTab = -1;

	public static AwardModel achievementsModel= null;
	public static AwardRepository achievementsHelper = null;
	public static StepStats stepStats = null;
	public static ProfileSettings settingsManager = null;
	public static FriendsModel friendsModel = null;
	public static MessageModel messageModel = null;
	public static App appContext = null;

	/**
	 * Holds the context and the current receiver; onResume replaces the receiver and onPause
	 * unregisters that same instance.
	 */
	public static ReceiverHolder modelHub = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragments = new ArrayList<>();
		titles = new ArrayList<>();

		setContentView(Layout.main);
		a((Toolbar) findViewById(IdResources.toolbar));

		// The order fixes the tab indices: 0 steps, 1 history, 2 awards, 3 settings. onNewIntent
		// relies on awards being at index 2.
		fragments.add(StepsFragment.newInstance());
		titles.add(getText(Strings.steps).toString());
		fragments.add(HistoryFragment.newInstance());
		titles.add(getText(Strings.chartPageTitle).toString());
		fragments.add(AwardsFragment.newInstance());
		titles.add(getText(Strings.awards).toString());
		fragments.add(SettingsFragment.newInstance());
		titles.add(getText(Strings.settings).toString());

		viewPager = (ViewPager) findViewById(IdResources.viewPager);
		// The adapter reads fragments and titles, so both lists are filled before it is attached.
		pagerAdapter = new StartPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		tabLayout = (TabLayout) findViewById(IdResources.tabLayout);
		tabLayout.setupWithViewPager(viewPager);

		// These static models are replaced on every onCreate, so a recreated activity gets new
		// instances bound to the new activity.
		achievementsModel = new AwardModel(this);
		achievementsHelper = new AwardRepository(this);
		stepStats = new StepStats(this);
		settingsManager = new ProfileSettings(this);
		friendsModel = new FriendsModel(this);
		messageModel = new MessageModel(this);
		appContext = (App) getApplication();

		TimeUtils.parseIsoDate("1981-01-25T05:05:00+0008");

		// The license check runs only in the pro build on a real device. handler is created only
		// in this branch, and LicenseResultListener posts its failure dialog to it.
		if (DeviceUtils.isProApp(this) && !DeviceUtils.isEmulator()) {
			String publicKey = "YOUR_BASE64_PUBLIC_KEY";
			// placeholder salt
			byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			String reservedid = DeviceUtils.getDeviceId(this);
			a_2 serverPolicy = new a_2(salt, getPackageName(), reservedid);
			t checker = new t(this, serverPolicy);
			i checkMgr = new i(this, checker,
					publicKey);
			checkMgr.a(new LicenseResultListener(this));
			handler = new Handler();
		}

		modelHub = new ReceiverHolder(this);

		DeviceUtils.checkPlayServices(this);

		adView = (AdView) findViewById(IdResources.adView);
		// Pro builds hide the ad view instead of loading a request, but it still receives pause,
		// resume and destroy calls.
		if (DeviceUtils.isProApp(this))
			adView.setVisibility(View.GONE);
		else
			adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		if (bundle == null)
			return;
		// Arriving from an award notification selects the awards tab; onResume performs the
		// switch.
		if (bundle
				.containsKey("com.ixlalor.stepscommon.utils.EXTRA_FROM_AWARD_NOTIFICATION"))
			targetTab = 2;
	}

	@Override
	public void onPause() {
		ReceiverHolder hub = modelHub;
		// unregisterReceiver throws if the receiver is not registered; ignoring the exception lets
		// the rest of onPause still run.
		try {
			hub.context.unregisterReceiver(hub.receiver);
		} catch (Exception e) {
		}
		com.a.a.a.b(hub.context);
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		ReceiverHolder hub = modelHub;
		IntentFilter filter = new IntentFilter();
		filter.addAction(hub.context.getPackageName() + ".UserAwardModel.CHANGED");
		filter.addAction(hub.context.getPackageName() + ".StatsModel.STEPS_CHANGED");
		hub.receiver = new StatsBroadcastReceiver(hub);
		hub.context.registerReceiver(hub.receiver, filter);
		com.a.a.a.a(hub.context);

		if (DeviceUtils.isInstalled(this, "com.ixlalor.steps.main")
				&& DeviceUtils.isInstalled(this, "com.ixlalor.stepspro.main") ) {
			SharedPreferences prefs = getSharedPreferences("app", Context.MODE_PRIVATE);
			// The count is read before it is incremented, so the warning shows when the stored
			// value is 0, 3, 6 and so on: the first, fourth and seventh resume with both apps
			// installed.
			int dupCount = prefs.getInt("dupWarnCount", 0);

			prefs.edit().putInt("dupWarnCount", dupCount + 1).apply();

			if (( dupCount % 3 ) == 0) {
				String title = getString(Strings.warnDuplicateAppsTitle);
				String message;
				if (DeviceUtils.isProApp(this))
					message = getString(Strings.warnFreePresent);
				else
					message = getString(Strings.warnProPresent);

				n builder= new n(this, StyleRes.StepsDialogStyle);
				builder.b(message)
						.a(getText(Strings.ok), new CancelClickListener())
						.a(title);
				builder.b().show();
			}
		}

		// Reset to -1 after switching, so later resumes keep the user's current tab.
		if (targetTab != -1) {
			viewPager.setCurrentItem(targetTab);
			targetTab = -1;
		}

		DeviceUtils.checkPlayServices(this);

		adView.resume();
	}
}
