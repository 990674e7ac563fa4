package com.ixlalor.stepscommon.utils;

import android.view.View;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.model.DeviceUtils;

/**
 * Old preference screens with an ad banner in their layout: initLayout, called after the layout is
 * set, shows ads in the free edition and hides the banner in the pro edition.
 */
public class BasePreferenceActivity extends SherlockPreferenceActivity {
	AdView adView;

	public final void initLayout() {
		adView = (AdView) findViewById(IdResources.adView);
		if (DeviceUtils.isProApp(this))
			adView.setVisibility(View.GONE);
		else
			adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}
}
