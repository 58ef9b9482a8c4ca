package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** The slides of a live room as the engine reports them (engine event onKeynoteInfo). */
public class KeynoteInfo extends BaseData {
}
