/*
 * Holds one paging update: two item lists, an index, the kind of change and the way observers
 * should be notified. All five values are fixed at construction.
 */
package com.vallenix.android.paging2;

import java.util.List;

public class PageResult<T> {
    public final List<T> items;
    public final List<T> otherItems;
    public final int index;
    public final ActionType actionType;
    public final NotifyType notifyType;

    public enum ActionType {
        ACTION_TYPE_MOD,
        ACTION_TYPE_INSERT,
        ACTION_TYPE_REMOVE,
        ACTION_TYPE_SET,
    }

    public enum NotifyType {
        NOTIFY_TYPE_DISABLE,
        NOTIFY_TYPE_ALL,
        NOTIFY_TYPE_DIFF,
    }

    /**
     * References are stored as passed, so later changes to either list show through these fields.
     */
    public PageResult(List<T> items, List<T> otherItems,
                      int index, ActionType actionType, NotifyType notifyType) {
        this.items = items;
        this.otherItems = otherItems;
        this.index = index;
        this.actionType = actionType;
        this.notifyType = notifyType;
    }
}
