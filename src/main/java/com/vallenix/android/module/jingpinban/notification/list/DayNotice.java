/*
 * Response type that adds a nextId value to the base response, and a Notice subtype that holds
 * only a timestamp, which getDayTime returns.
 */
package com.vallenix.android.module.jingpinban.notification.list;

import com.vallenix.android.retrofit.data.BaseRsp;

public class DayNotice<T> extends BaseRsp<T> {
    private long nextId;

    public long getNextId() {
        return nextId;
    }

    public static class Date extends Notice {

        public final long timestamp;

        public Date(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getDayTime() {
            return timestamp;
        }
    }

}
