/*
 * Parses episode metadata from a byte buffer and length in native code; the result may be null.
 */
package com.vallenix.android.module.video.engine;

import androidx.annotation.Nullable;

import com.vallenix.android.module.video.data.EpisodeMeta;

public class EngineUtil {

    @Nullable
    public native EpisodeMeta parseEpisodeMeta(byte[] data, int length);

}
