package com.vallenix.android.essay.feature.manual.data;

import com.vallenix.android.common.data.BaseData;

/** The server's answer to an answer image uploaded for manual correction. */
public class ManualUploadImageResult extends BaseData {
}
