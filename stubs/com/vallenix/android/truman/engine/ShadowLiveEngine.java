/*
 * Stand-in for the native live engine library (libtruman_engine, loaded by LiveEngine and
 * com.vallenix.truman.engine.Registry), which cannot load on the JVM. A Robolectric shadow of
 * LiveEngine's native methods, registered in src/test/resources/robolectric.properties: it skips
 * loading the library, enters the room the ticket names (on the server stand-in, see EngineRooms:
 * the room's state and its chat messages come back through the engine's callbacks; while the user is
 * in the room, the messages that others send to it arrive as the library's connection hands them on,
 * asked of the room each second) and runs the microphone test with no device behind it (the level
 * stays 0). It plays and captures no media.
 */
package com.vallenix.android.truman.engine;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApiHost;

@Implements(LiveEngine.class)
public class ShadowLiveEngine {

    private static long nextHandle = 1;

    @RealObject
    private LiveEngine real;

    private boolean initialized;
    private long roomId = -1;
    private boolean testingMic;
    private long userId;
    private String nickname;
    /** The room's messages handed on so far, by their id in the room. */
    private final Set<String> seen = ConcurrentHashMap.newKeySet();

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
        long id = EngineRooms.roomId(ticket);
        if (id < 0) {
            return -2;
        }
        roomId = id;
        try {
            JSONObject json = new JSONObject(ticket);
            userId = json.optLong("userId");
            nickname = json.optString("nickname");
        } catch (JSONException e) {
            // roomId read it already
        }
        seen.clear();
        EngineRooms.background(() -> {
            JSONObject room = EngineRooms.enter(ticket);
            if (room != null) {
                EngineRooms.post(() -> deliver(room));
                listen(ticket, id);
            }
        });
        return 0;
    }

    /**
     * Asks the room for new messages each second while the user stays in it, the room answers and
     * the app still talks to the server that gave the ticket.
     */
    private void listen(String ticket, long id) {
        String host;
        try {
            host = new JSONObject(ticket).optString("host");
        } catch (JSONException e) {
            return;
        }
        Thread listener = new Thread(() -> {
            while (roomId == id && !real.isRelease() && host.equals(ApiHost.getBaseUrl())) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                JSONObject room = roomId == id ? EngineRooms.enter(ticket) : null;
                JSONArray messages = room == null ? null : room.optJSONArray("messages");
                if (messages == null) {
                    return;
                }
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.optJSONObject(i);
                    if (message != null && seen.add(key(message))) {
                        EngineRooms.post(() -> {
                            if (!real.isRelease()) {
                                real.onChatMessage(message.toString());
                            }
                        });
                    }
                }
            }
        }, "engine-room-listener");
        listener.setDaemon(true);
        listener.start();
    }

    private static String key(JSONObject message) {
        return message.has("id") ? message.optString("id") : message.toString();
    }

    /** The room's state, then its messages and events, then the class's start when it is on. */
    private void deliver(JSONObject room) {
        if (real.isRelease()) {
            return;
        }
        try {
            JSONObject info = room.getJSONObject("room");
            real.onRoomInfo(info.toString());
            JSONArray messages = room.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                if (seen.add(key(messages.getJSONObject(i)))) {
                    real.onChatMessage(messages.getJSONObject(i).toString());
                }
            }
            JSONArray events = room.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                real.onRoomEvent(events.getJSONObject(i).toString());
            }
            if (info.optInt("stage") == 1) {
                real.onStartClass(info.getLong("startTime"));
            } else if (info.optInt("stage") == 2) {
                real.onEndClass();
            }
        } catch (JSONException e) {
            // a room the library cannot read: nothing is handed on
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

    @Implementation
    protected int closeVideoCapture(boolean video) {
        return 0;
    }

    @Implementation
    protected int openVideoCapture(boolean video) {
        return 0;
    }

    @Implementation
    protected int filterMedia(int userId, boolean audio, boolean filtered) {
        return 0;
    }

    /** Opens or closes a speaker's microphone in the room's state as the engine holds it. */
    @Implementation
    protected int muteRemoteMic(int userId) {
        return setAudioOpen(userId, false);
    }

    @Implementation
    protected int unMuteRemoteMic(int userId) {
        return setAudioOpen(userId, true);
    }

    private int setAudioOpen(int userId, boolean open) {
        com.vallenix.android.module.video.data.RoomInfo info = real.getRoomInfo();
        com.vallenix.android.module.video.data.Speaker speaker = info == null ? null : info.getSpeakerByUid(userId);
        if (speaker == null) {
            return -1;
        }
        speaker.setAudioOpen(open);
        return 0;
    }

    @Implementation
    protected int muteLocalMic() {
        return 0;
    }

    /** No audio is captured, so there are no statistics to collect. */
    @Implementation
    protected int filterAudioStats(int[] userIds) {
        return 0;
    }

    @Implementation
    protected int startColtAudioStats() {
        return 0;
    }

    /** Sends the message's text to the room on the server stand-in; the room's copy comes back as a chat message. */
    @Implementation
    protected int sendChatMessage(String message) {
        if (roomId < 0) {
            return -1;
        }
        String content;
        try {
            content = new JSONObject(message).getString("content");
        } catch (JSONException e) {
            return -2;
        }
        long room = roomId;
        EngineRooms.background(() -> {
            JSONObject kept = EngineRooms.send(room, userId, nickname, content);
            if (kept != null && seen.add(key(kept))) {
                EngineRooms.post(() -> {
                    if (!real.isRelease()) {
                        real.onChatMessage(kept.toString());
                    }
                });
            }
        });
        return 0;
    }
}
