/*
 * Holds nine int constants, 0x7f050000 through 0x7f050008; friends, ranks, recommendations and
 * settings reappear in Strings with other values, and ranks also reappears in Layout.
 */
package com.ixlalor.stepscommon;

/**
 * Resource ids.
 */
public final class Ids {

    public static final int achievements = 0x7f050000;
    public static final int award = 0x7f050001;
    public static final int friend = 0x7f050002;
    public static final int friends = 0x7f050003;
    public static final int phonebookfriends = 0x7f050004;
    public static final int ranks = 0x7f050005;
    public static final int recommendations = 0x7f050006;
    public static final int settings = 0x7f050007;
    public static final int shareonfacebook = 0x7f050008;
}
