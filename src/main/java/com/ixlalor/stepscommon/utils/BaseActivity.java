package com.ixlalor.stepscommon.utils;

import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlalor.stepscommon.IdResources;
import com.ixlalor.stepscommon.model.DeviceUtils;

/**
 * Old screens: initViews, called after the layout is set, shows ads in the layout's banner in the
 * free edition and hides the banner in the pro edition. A layout without a banner shows no ads.
 */
public class BaseActivity extends SherlockActivity {
	AdView adView;

	public final void initViews() {
		adView = (AdView) findViewById(IdResources.adView);
		if (adView == null)
			return;
		if (DeviceUtils.isProApp(this))
			adView.setVisibility(View.GONE);
		else
			adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}
}
