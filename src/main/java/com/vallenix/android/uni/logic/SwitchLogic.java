package com.vallenix.android.uni.logic;

/** The app's feature switches. */
public class SwitchLogic {

    /** The lock-screen question is a feature of this build; each course set's user switch is in CommonLogic. */
    private static final boolean LOCK_SCREEN_ON = true;

    public static boolean isLockScreenOn() {
        return LOCK_SCREEN_ON;
    }
}
