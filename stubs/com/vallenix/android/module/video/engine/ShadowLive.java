/*
 * Stand-in for the older native live engine (the library behind module.video.engine.Live, which
 * cannot load on the JVM): a Robolectric shadow of Live's native methods, registered in
 * src/test/resources/robolectric.properties. Entering a room asks the server stand-in what the room's engine would say
 * (/studyroom/engine/rooms/{id}: the room, a study-room lesson's stage and the room's chat messages)
 * and hands it to the engine's callback as the library does; ending the report tells the room so and hands on the
 * questions-and-answers stage when it follows. It plays and captures no media. A room the server has no state of is
 * the test room: the engine says it is connected and, to a test callback (the network and audio tests), sends the
 * room's entry (message 10) and a sample of the line (message 980: no loss) as messages to the callback's handler.
 * The engine asks the server with the user (the ticket's userId) and the ticket's session (its cookie) as sess.
 */
package com.vallenix.android.module.video.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ApiHost;

@Implements(Live.class)
public class ShadowLive {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long nextHandle = 1;

    @RealObject
    private Live real;

    private long roomId = -1;
    private long userId;
    private String sess;
    private String videoInput;

    @Implementation
    protected static long create(Context context) {
        return nextHandle++;
    }

    @Implementation
    protected int init(CoreDispatcher dispatcher, boolean isTest) {
        return 0;
    }

    @Implementation
    protected int configVideoInput(String config) {
        videoInput = config;
        return 0;
    }

    /** The callback the engine reports to (a mask of the reports it wants, all of them here). */
    @Implementation
    protected void registerCallback(Callback callback, int creationMask) {
        real.setCallback(callback);
    }

    /** Enters the room the ticket (JSON with "id" and "userId") names; -1 when it names none. */
    @Implementation
    protected int enterRoom(String ticket) {
        try {
            JSONObject json = new JSONObject(ticket);
            roomId = json.getLong("id");
            userId = json.optLong("userId");
            sess = json.optString("cookie", null);
        } catch (JSONException e) {
            return -1;
        }
        long room = roomId;
        new Thread(() -> {
            JSONObject state = request("GET", "/studyroom/engine/rooms/" + room + "?user=" + userId
                    + (sess == null ? "" : "&sess=" + sess));
            if (state == null) {
                MAIN.post(() -> {
                    Callback callback = real.getCallback();
                    callback.onConnected();
                    if (Callback.VIDEO_TYPE_TEST.equals(callback.videoType)) {
                        callback.handler.sendEmptyMessage(Callback.CALLBACK_ON_ROOM_INFO);
                        callback.handler.obtainMessage(Callback.CALLBACK_ON_STATISTICS, 0f).sendToTarget();
                    }
                });
                return;
            }
            JSONObject info = state.optJSONObject("room");
            JSONObject stage = state.optJSONObject("studyRoom");
            MAIN.post(() -> {
                Callback callback = real.getCallback();
                if (info != null) {
                    callback.onRoomInfo(info.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (stage != null) {
                    callback.onStudyRoomInfo(stage.toString().getBytes(StandardCharsets.UTF_8));
                }
                org.json.JSONArray messages = state.optJSONArray("messages");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    callback.onChatMessageReceived(messages.optJSONObject(i).toString().getBytes(StandardCharsets.UTF_8));
                }
            });
        }, "engine-room").start();
        return 0;
    }

    /** The user is done with the report: the room moves the user on. */
    @Implementation
    protected int zixiReportEnd() {
        if (roomId < 0) {
            return -1;
        }
        long room = roomId;
        new Thread(() -> {
            JSONObject stage = request("POST", "/studyroom/engine/rooms/" + room + "/report_end?user=" + userId);
            if (stage != null && stage.optInt("status") == 4) {
                MAIN.post(() -> real.getCallback().onQAStart(stage.toString().getBytes(StandardCharsets.UTF_8)));
            }
        }, "engine-room").start();
        return 0;
    }

    @Implementation
    protected void dispose() {
        roomId = -1;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getVideoInput() {
        return videoInput;
    }

    private static JSONObject request(String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.getBaseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                return new JSONObject(read(connection.getInputStream())).getJSONObject("data");
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
