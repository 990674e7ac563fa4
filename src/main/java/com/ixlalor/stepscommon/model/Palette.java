/*
 * Fixed app colours built from RGB components and shared as static int constants.
 */
package com.ixlalor.stepscommon.model;

import android.graphics.Color;

public final class Palette {
	public static final int PRIMARY_COLOR = Color.rgb(40, 0, 100);
	public static final int ACCENT_COLOR = Color.rgb(200, 0, 60);
	public static final int POSITIVE_COLOR = Color.rgb(10, 110, 10);
}
