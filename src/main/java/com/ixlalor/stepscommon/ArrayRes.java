package com.ixlalor.stepscommon;

/**
 * Array resource ids.
 */
public final class ArrayRes {

    /**
     * Array ids carry type byte 0x04; res/values must pin this id so the array type keeps that
     * byte. StepsActivity's publish popup lists these items.
     */
    public static final int publishPopupItems=0x7f040000;
}
