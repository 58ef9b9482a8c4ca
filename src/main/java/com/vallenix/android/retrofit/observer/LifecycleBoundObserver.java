package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * What the app's observers share: an optional screen (lifecycle owner) whose end disposes the
 * request, so no answer reaches a closed screen; completion ends in {@link #onFinish()}.
 */
abstract class LifecycleBoundObserver<R> implements Observer<R> {

    private final LifecycleOwner owner;
    private final Lifecycle.Event disposeEvent;
    private Disposable disposable;
    private LifecycleEventObserver lifecycleObserver;

    LifecycleBoundObserver(LifecycleOwner owner, Lifecycle.Event disposeEvent) {
        this.owner = owner;
        this.disposeEvent = disposeEvent == null ? Lifecycle.Event.ON_DESTROY : disposeEvent;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (owner == null) {
            return;
        }
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            d.dispose();
            return;
        }
        lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == disposeEvent || event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    dispose();
                }
            }
        };
        lifecycle.addObserver(lifecycleObserver);
    }

    void unbind() {
        if (lifecycleObserver != null) {
            owner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    /** Stops the request; nothing more is delivered. */
    public void dispose() {
        unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }

    @Override
    public void onComplete() {
        unbind();
        onFinish();
    }

    /** Runs once the request is over, after success or failure. */
    public void onFinish() {
    }
}
