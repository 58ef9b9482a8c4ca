/*
 * Describes one recorded episode's metadata: its id, a data version, the raw meta text, the
 * duration in milliseconds and the counts of command, video and RTP chunks. Instances come either
 * from a JSON string through valueOf, using JsonUtils' Gson, or from the setters.
 */
package com.vallenix.truman.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.Gson;

import unnamed.JsonUtils;

public class EpisodeMeta extends BaseData {
    /**
     * These are the two known dataVersion values; a fresh instance starts at VERSION_INIT.
     */
    public final static int VERSION_INIT = 0;
    public final static int VERSION_NEW_RTP = 1;

    /**
     * When the JSON has no dataVersion member, valueOf leaves this at 0, which is VERSION_INIT.
     */
    private int dataVersion = VERSION_INIT;
    private long id;
    private String originalMeta;
    private long durationMs; // 时长
    private int cmdChunkCount;
    private int videoChunkCount;
    private int rtpChunkCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginalMeta() {
        return originalMeta;
    }

    public void setOriginalMeta(String originalMeta) {
        this.originalMeta = originalMeta;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public int getCmdChunkCount() {
        return cmdChunkCount;
    }

    public void setCmdChunkCount(int cmdChunkCount) {
        this.cmdChunkCount = cmdChunkCount;
    }

    public int getRtpChunkCount() {
        return rtpChunkCount;
    }

    public void setRtpChunkCount(int rtpChunkCount) {
        this.rtpChunkCount = rtpChunkCount;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int version) {
        this.dataVersion = version;
    }

    public int getVideoChunkCount() {
        return videoChunkCount;
    }

    public void setVideoChunkCount(int videoChunkCount) {
        this.videoChunkCount = videoChunkCount;
    }

    /**
     * Gson returns null for a null or empty string, and malformed JSON throws a
     * JsonSyntaxException, so callers should handle both before using the result.
     */
    public static EpisodeMeta valueOf(String meta) {
        Gson gson = JsonUtils.getGson();
        return gson.fromJson(meta, EpisodeMeta.class);
    }
}
