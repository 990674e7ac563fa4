/*
 * Activity base class that shows a banner ad unless DeviceUtils.isProApp reports the pro app, and
 * forwards pause, resume and destroy to that ad view.
 */
package com.ixlalor.stepscommon.model;

import android.support.v7.a.o;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlalor.stepscommon.IdResources;

public class BaseAdActivity extends o {

	AdView adView;

	/**
	 * Must run after the content view holding IdResources.adView is set, because the lifecycle
	 * overrides below dereference adView.
	 */
	public final void initAds() {
		// Ads
		adView = (AdView) this.findViewById(IdResources.adView);

		if (DeviceUtils.isProApp(this)) {
			// The pro app only hides the view, so later pause, resume and destroy calls still have
			// a view to act on.
			adView.setVisibility(View.GONE);		
		}
		else {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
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
