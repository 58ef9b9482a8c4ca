package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.SingleObserver;

/**
 * {@link BaseObserver} that also observes a {@code Single}: its value goes to {@link #onSuccess}.
 */
public abstract class BaseApiObserver<T> extends BaseObserver<T> implements SingleObserver<T> {

    public BaseApiObserver() {
        super();
    }

    public BaseApiObserver(LifecycleOwner owner) {
        super(owner);
    }
}
