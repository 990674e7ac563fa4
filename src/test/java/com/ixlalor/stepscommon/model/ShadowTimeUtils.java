package com.ixlalor.stepscommon.model;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test clock: TimeUtils.nowMillis() answers {@link #now}, or the real clock while it is 0. */
@Implements(value = TimeUtils.class, isInAndroidSdk = false)
public class ShadowTimeUtils {
	public static long now;

	@Implementation
	protected static long nowMillis() {
		return now != 0 ? now : System.currentTimeMillis();
	}
}
