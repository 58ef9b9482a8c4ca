package com.vallenix.android.truman.engine;

import com.vallenix.truman.data.EpisodeMeta;

import java.nio.charset.StandardCharsets;

/**
 * Reads an episode's replay meta file into an {@link EpisodeMeta}. The meta is the JSON that
 * EpisodeMeta.valueOf reads (dataVersion, durationMs and the chunk counts).
 */
public class EpisodeMetaParser {

    /** Parses the first {@code size} bytes; null when they hold no meta. */
    public EpisodeMeta parseEpisodeMeta(byte[] bytes, int size) {
        if (bytes == null || size <= 0) {
            return null;
        }
        return EpisodeMeta.valueOf(new String(bytes, 0, Math.min(size, bytes.length), StandardCharsets.UTF_8));
    }
}
