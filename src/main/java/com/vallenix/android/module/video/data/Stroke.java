package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** One drawing stroke on the slides (engine event onSyncStroke). */
public class Stroke extends BaseData {
}
