package com.ixlalor.stepscommon.utils;

import android.app.Activity;

import com.ixlalor.stepscommon.main.StartActivity;
import com.ixlalor.stepscommon.model.DeviceUtils;

/**
 * Edition and theme of the old screens: the pro edition is the premium one and wears the dark
 * theme (dark share button, send_now icon), the free edition the light one.
 */
public final class AppUtils {

	public static boolean hasPremium() {
		return DeviceUtils.isProApp(StartActivity.appContext);
	}

	public static boolean isDarkTheme() {
		return hasPremium();
	}

	/**
	 * Call before super.onCreate; both themes have an action bar, which the old screens use.
	 */
	public static void applyTheme(Activity activity) {
		activity.setTheme(isDarkTheme() ? android.R.style.Theme_DeviceDefault
				: android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
	}
}
