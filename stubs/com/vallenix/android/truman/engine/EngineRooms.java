/*
 * Part of the stand-in for the native live engine library (see ShadowLiveEngine, ShadowReplayEngine):
 * what the library's room server would tell it, asked of the server stand-in (/truman/rooms/{id},
 * the app's configured host): a room by id with its state, its media and its chat messages; and the
 * library's callbacks, handed to the engine on the main thread as the library hands them.
 */
package com.vallenix.android.truman.engine;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.ApiHost;

final class EngineRooms {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EngineRooms() {
    }

    /** The room's id from a ticket (JSON with "host" and "id"), or -1 when it is no ticket. */
    static long roomId(String ticket) {
        try {
            JSONObject json = new JSONObject(ticket);
            return json.has("host") && json.has("id") ? json.getLong("id") : -1;
        } catch (JSONException e) {
            return -1;
        }
    }

    /** The user enters the room: its state, media and messages ("room", "media", "messages"), or null. */
    static JSONObject enter(String ticket) {
        try {
            JSONObject json = new JSONObject(ticket);
            String query = "?user=" + json.optLong("userId")
                    + "&nickname=" + URLEncoder.encode(json.optString("nickname"), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.getBaseUrl() + "/truman/rooms/"
                    + json.getLong("id") + query).openConnection();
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

    /** Sends a chat message to the room; the message as the room keeps it, or null. */
    static JSONObject send(long roomId, long userId, String nickname, String content) {
        try {
            String form = "user=" + userId + "&nickname=" + URLEncoder.encode(nickname == null ? "" : nickname, "UTF-8")
                    + "&content=" + URLEncoder.encode(content, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiHost.getBaseUrl() + "/truman/rooms/"
                    + roomId + "/messages").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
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

    /** Runs {@code work} off the main thread, as the library's network thread does. */
    static void background(Runnable work) {
        new Thread(work, "engine-room").start();
    }

    /** Hands a callback to the engine on the main thread. */
    static void post(Runnable callback) {
        MAIN.post(callback);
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
