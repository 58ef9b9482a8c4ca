package com.vallenix.android.module.zixi.gridroom.data;

import com.vallenix.android.common.data.BaseData;

/** One question of a study-room lesson's sheet, as the room's questions dialog shows it. */
public class Question extends BaseData {
    private long id;
    private String content;
    /** Whether the teacher has opened the question to the room. */
    private boolean visible;

    public String getContent() {
        return content;
    }

    public boolean visible() {
        return visible;
    }
}
