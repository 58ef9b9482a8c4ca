package com.vallenix.android.module.notification_center.list;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.function.Consumer;

public class NoticeComment$3 extends ApiObserver<BaseRsp<Boolean>> {
    /**
     * The callback is called without a null check, so it must be assigned before onSuccess can
     * run.
     */
    public Consumer callback;

    @Override
    public void onSuccess(BaseRsp<Boolean> rsp) {
        callback.accept(rsp.getData());
    }
}
