/*
 * Holds one fixed chat row for the question detail screen: its kind, its time, its text and its
 * optional images.
 */
package com.vallenix.android.module.offlinejingpinban.ask.detail;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class AskContentUiData extends BaseData {
    /**
     * These values double as RecyclerView view types in AskDetailAdapter, which maps any value
     * other than 0, 1 and 2 to the end row.
     */
    public static final int TYPE_MINE = 0;
    public static final int TYPE_TEACHER = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_CHAT_END = 3;

    public final String content;
    public final List<String> images;
    public final long time;
    public final int type;

    public AskContentUiData(int type, long time, String content, List<String> images) {
        this.type = type;
        this.time = time;
        this.content = content;
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
