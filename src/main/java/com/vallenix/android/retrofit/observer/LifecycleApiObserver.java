package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.LifecycleOwner;

/** An observer that stops when its screen ends; the subclass takes the values, the error and the end. */
public abstract class LifecycleApiObserver<T> extends LifecycleBoundObserver<T> {
    public LifecycleApiObserver(LifecycleOwner owner) {
        super(owner, null);
    }
}
