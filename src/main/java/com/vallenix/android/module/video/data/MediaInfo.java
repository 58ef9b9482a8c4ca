package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** The media of a room as the engine reports it (engine event onMediaInfo). */
public class MediaInfo extends BaseData {
}
