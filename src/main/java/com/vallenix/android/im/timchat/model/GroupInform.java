package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** A broadcast to a group carried in a custom message's data (CustomData). */
public class GroupInform extends BaseData {
    private Data data;

    public Data getData() {
        return data;
    }

    /** The broadcast's state: 0 once it has ended. */
    public static class Data extends BaseData {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
