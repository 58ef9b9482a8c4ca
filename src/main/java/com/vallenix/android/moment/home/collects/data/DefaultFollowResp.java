package com.vallenix.android.moment.home.collects.data;

import com.vallenix.android.common.data.BaseData;

/** The answer of /android/recommend/default/follow/users, whose data is T. */
public class DefaultFollowResp<T> extends BaseData {
    private T data;

    public T getData() {
        return data;
    }
}
