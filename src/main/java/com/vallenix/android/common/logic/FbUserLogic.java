package com.vallenix.android.common.logic;

/** Base of the app's UserLogic: the framework asks it to log the user out (e.g. on HTTP 401). */
public abstract class FbUserLogic extends FbLogic {

    /** Ends the login: forgets the user's session and data. */
    public abstract void logout();
}
