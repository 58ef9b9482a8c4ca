package com.vallenix.android.common.logic;

/** Base of the app's CommonLogic (version check and other app-wide work). */
public abstract class FbCommonLogic extends FbLogic {

    /** The app's one instance, made by the app's subclass. */
    protected static FbCommonLogic me;

    /** Server time minus the device clock, as the last exercise from the server gave it. */
    public long getTimeDelta() {
        return getMemStore().getTimeDelta();
    }

    public void setTimeDelta(long timeDelta) {
        getMemStore().setTimeDelta(timeDelta);
    }
}
