/*
 * Static helpers that subscribe to API observables and pass each successful response's data to a
 * Consumer. Only onSuccess is overridden, so on failure the callback is not called.
 */
package com.vallenix.android.module.notification_center.list;

import androidx.annotation.NonNull;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.function.Consumer;
import com.vallenix.android.module.notification.apis.NoticeRealApi;
import io.reactivex.Observable;

public class NoticeComment {
    /**
     * The callback receives rsp.getData() as it is, which may be null.
     */
    public static void subscribeIntegerResult(@NonNull Observable<BaseRsp<Integer>> observable, @NonNull Consumer<Integer> callback) {
        observable.subscribe(new ApiObserverNew<BaseRsp<Integer>>() {
            @Override
            public void onSuccess(BaseRsp<Integer> rsp) {
                callback.accept(rsp.getData());
            }
        });
    }

    /**
     * Returns at once, with no request and no callback, unless the notice's status is UNREAD.
     * Otherwise it sends readNotice for the notice id and hands the Boolean from the response to
     * the callback.
     */
    public static void queryFeedbackFlag(NoticeRealApi repository, @NonNull Notice data, @NonNull Consumer<Boolean> callback) {
        if (data.getStatus() != Notice.UNREAD) return;
        repository.readNotice(data.getId())
                .subscribe(new ApiObserver<BaseRsp<Boolean>>() {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        callback.accept(rsp.getData());
                    }
                });
    }

    /**
     * Reusable observer form: the public callback field must be set before a response arrives,
     * because onSuccess calls it without a null check.
     */
    public static class BooleanResultObserver extends ApiObserver<BaseRsp<Boolean>> {
        public Consumer callback;

        @Override
        public void onSuccess(BaseRsp<Boolean> rsp) {
            callback.accept(rsp.getData());
        }
    }
}
