package com.vallenix.android.moment.article.model;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/**
 * Extra information the server attaches to a feed item: the id of the recommendation request that
 * delivered it (reqId), sent back with actions on the item for the statistics.
 */
public class ExtendInfo extends BaseData implements Serializable {
    private long reqId;

    public long getReqId() {
        return reqId;
    }
}
