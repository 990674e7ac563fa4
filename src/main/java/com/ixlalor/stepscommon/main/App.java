/*
 * Application subclass whose onCreate calls com.a.a.a.a(), then passes the application context and
 * a key string to com.a.a.a.a. DeviceUtils.isProApp decides which of the two keys is passed.
 */
package com.ixlalor.stepscommon.main;

import android.content.Context;

import com.ixlalor.quantiscounter.StepApplication;
import com.ixlalor.stepscommon.model.DeviceUtils;

public class App extends StepApplication {

	public boolean freeEdition = DeviceUtils.isEmulator();

	@Override
	public void onCreate() {
		super.onCreate();

		Context context = getApplicationContext();

		com.a.a.a.a();
		String licenseKey;
		if (DeviceUtils.isProApp(context))
			licenseKey = "API_KEY_PRO_PLACEHOLDER";
		else
			licenseKey = "API_KEY_FREE_PLACEHOLDER";
		com.a.a.a.a(context, licenseKey);
	}
}
