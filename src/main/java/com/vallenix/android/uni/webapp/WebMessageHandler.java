package com.vallenix.android.uni.webapp;

import android.os.Message;

/**
 * Handles one event of a web-app page: onMessage gets the page's JSON; handleMessage a message the
 * screen posts to it.
 */
public abstract class WebMessageHandler {

    public abstract void onMessage(String jsonData);

    public void handleMessage(Message message) {
    }
}
