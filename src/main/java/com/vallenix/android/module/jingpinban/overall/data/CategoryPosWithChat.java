package com.vallenix.android.module.jingpinban.overall.data;

/** A chart category picked in the overview: its place in the list, its chart's data and its title. */
public class CategoryPosWithChat {

    public final int categoryPos;
    public final Object chatData;
    public final String title;
    /** The name its pick is tracked under: its title. */
    public final String eventName;

    public CategoryPosWithChat(int categoryPos, Object chatData, String title) {
        this.categoryPos = categoryPos;
        this.chatData = chatData;
        this.title = title;
        this.eventName = title;
    }
}
