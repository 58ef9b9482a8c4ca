package com.vallenix.android.module.address.logistics.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A parcel's tracking as the express company reports it: its steps, newest first. */
public class LogisticsDetailKuaidi100 extends BaseData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /** One step of the parcel's way: when and what happened. */
    public static class DataEntity extends BaseData {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
