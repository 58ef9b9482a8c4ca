/*
 * Stand-in for the native replay engine library (libtruman_engine, loaded by ReplayEngine), which
 * cannot load on the JVM. A Robolectric shadow of ReplayEngine's native methods, registered in
 * src/test/resources/robolectric.properties: it opens the room the ticket names on the server
 * stand-in (EngineRooms) and hands its media, state, slides and chat messages back through the
 * engine's callbacks; the playback position runs on the clock (at the set speed) from play to pause
 * and ends the class at the media's end. Like the library, it reports the room again once playback
 * goes on from a new place (a seek, or play after a pause). It decodes and plays no media.
 */
package com.vallenix.android.truman.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ReplayEngine.class)
public class ShadowReplayEngine {

    private static long nextHandle = 1;

    @RealObject
    private ReplayEngine real;

    private boolean initialized;
    private long roomId = -1;
    private boolean trafficSaving;
    /** Length in milliseconds, -1 until the media arrived. */
    private long duration = -1;
    private long positionMs;
    private long playingSince = -1;
    private float speed = 1f;
    private boolean ended;
    /** The room as the server last gave it, reported again when playback goes on from a new place. */
    private String roomInfo;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable endOfMedia = this::checkEnd;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long create(Context context) {
        return nextHandle++;
    }

    @Implementation
    protected int init(int productId, String version, int mode, String config) {
        initialized = true;
        return 0;
    }

    @Implementation
    protected void destroy() {
        initialized = false;
        roomId = -1;
        playingSince = -1;
        clock.removeCallbacks(endOfMedia);
    }

    @Implementation
    protected void invokeAsync(long task) {
    }

    @Implementation
    protected int openMedia(String ticket) {
        long id = EngineRooms.roomId(ticket);
        if (!initialized || id < 0) {
            return -1;
        }
        roomId = id;
        EngineRooms.post(real::onDataLoading);
        EngineRooms.background(() -> {
            JSONObject room = EngineRooms.enter(ticket);
            if (room == null) {
                return;
            }
            EngineRooms.post(() -> deliver(room));
        });
        return 0;
    }

    private void deliver(JSONObject room) {
        if (real.isRelease()) {
            return;
        }
        try {
            JSONObject media = room.getJSONObject("media");
            duration = media.getLong("duration");
            real.onMediaInfo(media.toString());
            roomInfo = room.getJSONObject("room").toString();
            real.onRoomInfo(roomInfo);
            JSONObject keynote = new JSONObject();
            keynote.put("id", roomId);
            keynote.put("currentPageIndex", media.optInt("currentPageIndex"));
            keynote.put("totalPageNumber", media.optInt("totalPageNumber"));
            real.onKeynoteInfo(keynote.toString());
            JSONArray messages = room.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                real.onChatMessage(messages.getJSONObject(i).toString());
            }
            real.onDataLoaded();
        } catch (JSONException e) {
            duration = -1;
        }
    }

    @Implementation
    protected int play() {
        if (duration < 0) {
            return -1;
        }
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
            reportRoom();
        }
        scheduleEnd();
        return 0;
    }

    @Implementation
    protected int pause() {
        positionMs = currentMs();
        playingSince = -1;
        clock.removeCallbacks(endOfMedia);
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
            scheduleEnd();
        }
        reportRoom();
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
        if (playingSince >= 0) {
            scheduleEnd();
        }
        return 0;
    }

    @Implementation
    protected int getPlayProgress() {
        long now = currentMs();
        checkEnd();
        return (int) (now / 1000);
    }

    /** At the media's end the class ends, once, whether or not anyone asks for the position. */
    private void checkEnd() {
        if (duration >= 0 && currentMs() >= duration && !ended && !real.isRelease()) {
            ended = true;
            positionMs = duration;
            playingSince = -1;
            EngineRooms.post(real::onEndClass);
        }
    }

    private void scheduleEnd() {
        clock.removeCallbacks(endOfMedia);
        if (duration >= 0 && playingSince >= 0) {
            clock.postDelayed(endOfMedia, (long) Math.ceil((duration - currentMs()) / speed));
        }
    }

    private void reportRoom() {
        String info = roomInfo;
        if (info != null) {
            EngineRooms.post(() -> {
                if (!real.isRelease()) {
                    real.onRoomInfo(info);
                }
            });
        }
    }

    @Implementation
    protected int enterVideoTrafficSavingMode(boolean enter) {
        trafficSaving = enter;
        return 0;
    }

    private long currentMs() {
        long ms = positionMs;
        if (playingSince >= 0) {
            ms += (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
        }
        return duration >= 0 ? Math.min(ms, duration) : ms;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isTrafficSaving() {
        return trafficSaving;
    }
}
