package com.vallenix.android.module.notification_center.list;

import com.vallenix.android.retrofit.data.BaseRsp;

/** A page of notices with the server's cursor for the next page. */
public class DayNotice<T> extends BaseRsp<T> {
    private long nextId;

    public long getNextId() {
        return nextId;
    }

    /** The date row put before the first notice of a day: a Notice that carries only its day. */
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
