package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** A user whose microphone the engine is told to filter (Live.filterMic). */
public class MicForbiddenInfo extends BaseData {
}
