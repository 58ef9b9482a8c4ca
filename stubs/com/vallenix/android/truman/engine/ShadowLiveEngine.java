/*
 * Stand-in for the native live engine library (libtruman_engine, loaded by LiveEngine and
 * com.vallenix.truman.engine.Registry), which cannot load on the JVM. A Robolectric shadow of
 * LiveEngine's native methods, registered in src/test/resources/robolectric.properties: it skips
 * loading the library, enters the room the ticket names and runs the microphone test with no
 * device behind it (the level stays 0). It plays and captures no media.
 */
package com.vallenix.android.truman.engine;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LiveEngine.class)
public class ShadowLiveEngine {

    private static long nextHandle = 1;

    private boolean initialized;
    private long roomId = -1;
    private boolean testingMic;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long create(Context context) {
        return nextHandle++;
    }

    @Implementation
    protected int init(int productId, int clientType, int mode, String config) {
        initialized = true;
        return 0;
    }

    @Implementation
    protected void destroy() {
        initialized = false;
        roomId = -1;
        testingMic = false;
    }

    @Implementation
    protected void invokeAsync(long task) {
    }

    @Implementation
    protected int enterRoom(String ticket) {
        if (!initialized) {
            return -1;
        }
        try {
            JSONObject json = new JSONObject(ticket);
            if (!json.has("host") || !json.has("id")) {
                return -2;
            }
            roomId = json.getLong("id");
            return 0;
        } catch (JSONException e) {
            return -2;
        }
    }

    @Implementation
    protected int startTestMic() {
        if (roomId < 0) {
            return 0;
        }
        testingMic = true;
        return 1;
    }

    @Implementation
    protected int stopTestMic() {
        boolean was = testingMic;
        testingMic = false;
        return was ? 1 : 0;
    }

    @Implementation
    protected int getSpeechInputLevel() {
        return 0;
    }

    /** Whether the microphone test runs (for tests reading the engine's state). */
    public boolean isTestingMic() {
        return testingMic;
    }

    public long getRoomId() {
        return roomId;
    }
}
