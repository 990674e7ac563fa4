package com.ixlalor.stepscommon;

/**
 * Drawable resource ids.
 */
public final class Drawables {

    /**
     * Drawable ids carry type byte 0x02 and run in alphabetical order from 0x7f020000 with no
     * gaps. The drawable type is not pinned by a constant class of its own elsewhere, so res/values
     * must pin at least one of these ids to keep the type byte at 0x02. As in Layout, the values
     * are inlined at compile time.
     */
    public static final int award_teaser_icon=0x7f020000;
    public static final int badge=0x7f020001;
    public static final int ic_achievements=0x7f020002;
    public static final int person=0x7f020003;
    public static final int send_now=0x7f020004;
    public static final int send_now_light=0x7f020005;
    public static final int share_light=0x7f020006;
}
