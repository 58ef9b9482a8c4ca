/*
 * Holds a chunk's id, replay version, one URL and a list of URLs, exposed through getters only; no
 * code here sets them.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class ChunkData extends BaseData {
    private int chunkId;
    private int replayVersion;
    private String url;
    private List<String> urls;

    public int getChunkId() {
        return chunkId;
    }

    public int getReplayVersion() {
        return replayVersion;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUrls() {
        return urls;
    }
}
