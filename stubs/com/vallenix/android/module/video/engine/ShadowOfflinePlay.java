/*
 * Stand-in for the older native replay engine (the library behind module.video.engine.OfflinePlay,
 * which cannot load on the JVM): a Robolectric shadow of OfflinePlay's native methods, registered in
 * src/test/resources/robolectric.properties. Opening the media asks the server stand-in for the episode's recording
 * (/studyroom/engine/replays/{id}: its media, room, slides and chat messages) and hands it to the
 * engine's callback as the library does, then plays: the position runs on the clock (at the set
 * speed) from play to pause, and the class ends at the media's end. It decodes and plays no media.
 */
package com.vallenix.android.module.video.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.MediaInfo;

import org.json.JSONArray;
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
import unnamed.JsonUtils;

@Implements(OfflinePlay.class)
public class ShadowOfflinePlay {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long nextHandle = 1;

    @RealObject
    private OfflinePlay real;

    private long roomId = -1;
    /** Length in milliseconds, -1 until the media arrived. */
    private long duration = -1;
    private long positionMs;
    private long playingSince = -1;
    private float speed = 1f;
    private boolean ended;

    @Implementation
    protected long create(Context context) {
        return nextHandle++;
    }

    @Implementation
    protected int init(CoreDispatcher dispatcher, boolean isTest) {
        return 0;
    }

    /** Opens the recording of the room the ticket (JSON with "id") names; -1 when it names none. */
    @Implementation
    protected int openMedia(String ticket) {
        long id;
        try {
            id = new JSONObject(ticket).getLong("id");
        } catch (JSONException e) {
            return -1;
        }
        roomId = id;
        new Thread(() -> {
            JSONObject recording = request("/studyroom/engine/replays/" + id);
            MAIN.post(() -> deliver(recording));
        }, "engine-replay").start();
        return 0;
    }

    private void deliver(JSONObject recording) {
        Callback callback = real.getCallback();
        if (callback == null || callback.isRelease()) {
            return;
        }
        if (recording == null) {
            callback.onError(-1, new byte[0]);
            return;
        }
        try {
            JSONObject media = recording.getJSONObject("media");
            duration = media.getLong("duration");
            callback.onMediaInfo(JsonUtils.fromJson(media.toString(), MediaInfo.class));
            callback.onRoomInfo(recording.getJSONObject("room").toString().getBytes(StandardCharsets.UTF_8));
            callback.onKeynoteInfo(JsonUtils.fromJson(recording.getJSONObject("keynote").toString(), KeynoteInfo.class));
            JSONArray messages = recording.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                callback.onChatMessageReceived(messages.getJSONObject(i).toString().getBytes(StandardCharsets.UTF_8));
            }
            callback.onMediaDataReady(0);
            playingSince = SystemClock.uptimeMillis();
        } catch (JSONException e) {
            duration = -1;
            callback.onError(-1, new byte[0]);
        }
    }

    @Implementation
    protected int play() {
        if (duration < 0) {
            return -1;
        }
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
        }
        return 0;
    }

    @Implementation
    protected int pause() {
        positionMs = currentMs();
        playingSince = -1;
        return 0;
    }

    @Implementation
    protected int seek(int position) {
        if (duration < 0) {
            return -1;
        }
        positionMs = Math.max(0, Math.min(duration, position * 1000L));
        ended = false;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
        return 0;
    }

    @Implementation
    protected int setSpeed(float speed) {
        if (speed <= 0) {
            return -1;
        }
        positionMs = currentMs();
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        return 0;
    }

    /** The position in seconds; reaching the media's end ends the class once. */
    @Implementation
    protected int getPlayProgress() {
        long now = currentMs();
        if (duration >= 0 && now >= duration && !ended) {
            ended = true;
            positionMs = duration;
            playingSince = -1;
            Callback callback = real.getCallback();
            if (callback != null) {
                callback.onEndClass();
            }
        }
        return (int) (now / 1000);
    }

    @Implementation
    protected int closeMedia() {
        playingSince = -1;
        return 0;
    }

    @Implementation
    protected void dispose() {
        roomId = -1;
        playingSince = -1;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isPlaying() {
        return playingSince >= 0;
    }

    private long currentMs() {
        long ms = positionMs;
        if (playingSince >= 0) {
            ms += (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
        }
        return duration >= 0 ? Math.min(ms, duration) : ms;
    }

    private static JSONObject request(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.getBaseUrl() + path).openConnection();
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
