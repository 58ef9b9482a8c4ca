/*
 * Abstract callback that subclasses implement to receive a message given as a JSON string.
 */
package com.vallenix.android.servant.webapp;

public abstract class WebMessageHandler {

    public abstract void onMessage(String jsonParam);
}
