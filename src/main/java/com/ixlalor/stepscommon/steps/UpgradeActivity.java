package com.ixlalor.stepscommon.steps;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.ixlalor.stepscommon.history.HistoryFragment;

/**
 * "More charts" of the pro edition: the daily, weekly and monthly charts of the history page.
 */
public class UpgradeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(android.view.View.generateViewId());
		setContentView(frame);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(frame.getId(), HistoryFragment.newInstance()).commit();
	}
}
