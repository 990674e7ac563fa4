package com.ixlalor.stepscommon.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public final class DeviceUtils {

	/**
	 * The same test as StepApplication's, on the build properties of the device.
	 */
	public static boolean isEmulator() {
		return Build.PRODUCT.contains("sdk") || Build.MODEL.contains("Emulator")
				|| Build.HARDWARE.contains("golfdish") || Build.HARDWARE.contains("ranchu");
	}

	/**
	 * The pro edition is the package com.ixlalor.stepspro.main, the free one com.ixlalor.steps.main.
	 */
	public static boolean isProApp(Context context) {
		return context.getPackageName().equals("com.ixlalor.stepspro.main");
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Push messages need Google Play services on the device.
	 */
	public static boolean checkPlayServices(Context context) {
		return isInstalled(context, "com.google.android.gms");
	}
}
