package com.vallenix.android.module.zixi.playback.snapshot;

import com.vallenix.android.common.data.BaseData;

/** The upload signature of a study-room snapshot (ZixiKeApi). The build reads none of its fields yet. */
public class SignInfo extends BaseData {
    /** The media id the upload is registered under, and the file's id in the cloud store. */
    public String uploadMediaId;
    public String cloudFileId;
}
