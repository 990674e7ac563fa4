/*
 * Page count, pages and tab titles are read by index straight from StartActivity's fragments and
 * titles lists. The adapter keeps no copy of its own, so it always reflects the current lists.
 */
package com.ixlalor.stepscommon.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class StartPagerAdapter extends FragmentStatePagerAdapter {
	final StartActivity activity;

	public StartPagerAdapter(StartActivity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	/**
	 * Every page is POSITION_NONE, so every data-set change rebuilds all pages.
	 */
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return activity.titles.get(position);
	}
}
