package com.vallenix.android.common.delegate.context;

import android.content.Intent;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;

/**
 * The {@link FbContextDelegate} of an activity: the activity hands it its lifecycle
 * ({@link FbActivity#getContextDelegate()}), and screens use it to show and dismiss their dialogs and
 * fragments by class, send local broadcasts and cancel their requests.
 *
 * <p>The activity registers the broadcasts of its {@code onCreateBroadcastConfig()} itself, so the
 * delegate registers none of its own for it.
 */
public class FbActivityDelegate<T extends FbActivity> extends FbContextDelegate {

    private static final IDelegatable NO_BROADCASTS = BroadcastConfig::new;

    private final T activity;

    public FbActivityDelegate(T activity) {
        this.activity = activity;
    }

    @Override
    public T getActivity() {
        return activity;
    }

    @Override
    protected IDelegatable getDelegatingComponent() {
        return NO_BROADCASTS;
    }

    /** The activity restores its own views; subclasses restore the state they keep here. */
    @Override
    protected void onRestoreSavedInstanceState(Bundle saved) {
    }

    @Override
    public LoaderManager getLoaderManager() {
        return LoaderManager.getInstance(activity);
    }

    @Override
    protected void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isActivityDestroyed() {
        return activity.isActivityDestroyed();
    }
}
