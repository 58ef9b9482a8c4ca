/*
 * Adds one AskItem, read from the JSON key item, on top of every question-detail field.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

/**
 * 提问列表对象
 */
public class OfflineAskListItem extends OfflineAskDetail {
    public AskItem item;

    public AskItem getItem() {
        return item;
    }

}
