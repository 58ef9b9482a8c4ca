package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** An episode's replay meta as the engine library parses it (EngineUtil.parseEpisodeMeta). */
public class EpisodeMeta extends BaseData {
}
