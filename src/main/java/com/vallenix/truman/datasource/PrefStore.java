/*
 * Wraps the inherited common shared preferences in a lazily created singleton, with typed getters
 * and setters for server hosts, stored login credentials and an SSO flag, plus generic boolean
 * access by any key. Every setter writes with commit, which saves to disk before returning, and
 * every getter falls back to an empty string or false when the key is absent.
 */
package com.vallenix.truman.datasource;

import com.vallenix.android.common.dataSource.FbPrefStore;

/**
 *
 * SharedPref store
 *
 */
public class PrefStore extends FbPrefStore {
    private PrefStore() {}
    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile PrefStore me;
    private static final String KEY_HOST = "host";
    private static final String KEY_VERSION = "version";
    private static final String KEY_LOGIN_HOST = "login.host";
    private static final String KEY_CDN_HOST = "cdn.host";
    private static final String KEY_USER_ACCOUNT = "user.account";
    private static final String KEY_USER_PASSWORD = "user.password";
    private static final String KEY_IS_SSO_ACCOUNT = "is.sso.account";
    private static final String KEY_LOGIN_USER = "login.user";

    public static PrefStore getInstance() {
        if (me == null) {
            synchronized (PrefStore.class) {
                if (me == null) {
                    me = new PrefStore();
                }
            }
        }
        return me;
    }

    public void setHost(String path) {
        // commit blocks the calling thread until the write finishes; its success result is ignored
        // here and in every other setter.
        commonPreference().edit().putString(KEY_HOST, path).commit();
    }

    public String getHost() {
        return commonPreference().getString(KEY_HOST, "");
    }

    public void setLoginHost(String path) {
        commonPreference().edit().putString(KEY_LOGIN_HOST, path).commit();
    }

    public String getLoginHost() {
        return commonPreference().getString(KEY_LOGIN_HOST, "");
    }

    public void setCdnHost(String path) {
        commonPreference().edit().putString(KEY_CDN_HOST, path).commit();
    }

    public String getCdnHost() {
        return commonPreference().getString(KEY_CDN_HOST, "");
    }

    public void setUserAccount(String account) {
        commonPreference().edit().putString(KEY_USER_ACCOUNT, account).commit();
    }

    public String getUserAccount() {
        return commonPreference().getString(KEY_USER_ACCOUNT, "");
    }

    public void setUserPassword(String password) {
        commonPreference().edit().putString(KEY_USER_PASSWORD, password).commit();
    }

    public String getUserPassword() {
        return commonPreference().getString(KEY_USER_PASSWORD, "");
    }

    public void setIsSsoAccount(boolean isSsoAccount) {
        commonPreference().edit().putBoolean(KEY_IS_SSO_ACCOUNT, isSsoAccount).commit();
    }

    public boolean isSsoAccount() {
        return commonPreference().getBoolean(KEY_IS_SSO_ACCOUNT, false);
    }

    /**
     * Reads any key from the same preference file, so a key equal to one of the constants above
     * returns that stored value.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return commonPreference().getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        commonPreference().edit().putBoolean(key, value).commit();
    }

}
