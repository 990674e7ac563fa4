package com.ixlalor.stepscommon;

/**
 * Style resource ids.
 */
public final class StyleRes {

    /**
     * Style ids carry type byte 0x06; res/values must pin this id so the style type keeps that
     * byte. The dialog builders of StartActivity, SettingsFragment and the licence failure dialog
     * pass it as their theme.
     */
    public static final int StepsDialogStyle=0x7f060000;
}
