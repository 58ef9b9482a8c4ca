package com.vallenix.android.module.home.tiku.dialog;

/** The lecture server's home popups: the page a popup is asked for. */
public interface KeApi {
    /** The page that asks for a home popup. */
    enum HomePopupRequestType {
        DISCOVERY_PAGE
    }
}
