package com.vallenix.android.common.screen;

import android.app.Activity;

import com.vallenix.android.common.activity.FbActivity;

import java.util.Iterator;

import unnamed.ConfigurationListener;

/**
 * Helpers for the configuration listeners a screen ({@link FbActivity}) keeps.
 */
public final class ConfigChangeUtils {

    private ConfigChangeUtils() {
    }

    /**
     * Drops every listener of the given class from the activity, so a list that rebuilds its adapter
     * doesn't keep the old adapters listening. Other activities have no listeners: nothing happens.
     */
    public static void removeListeners(Activity activity, Class<? extends ConfigurationListener> type) {
        if (!(activity instanceof FbActivity) || type == null) {
            return;
        }
        Iterator<ConfigurationListener> it = ((FbActivity) activity).configurationListeners.iterator();
        while (it.hasNext()) {
            if (type.isInstance(it.next())) {
                it.remove();
            }
        }
    }
}
