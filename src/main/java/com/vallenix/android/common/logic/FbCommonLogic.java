package com.vallenix.android.common.logic;

/** Base of the app's CommonLogic (version check and other app-wide work). */
public abstract class FbCommonLogic extends FbLogic {

    /** The app's one instance, made by the app's subclass. */
    protected static FbCommonLogic me;
}
