package com.vallenix.android.common.delegate.context;

import android.content.Intent;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.fragment.FbFragment;

/**
 * The {@link FbContextDelegate} of a fragment: dialogs, fragments and requests go through the
 * screen that holds it, loaders are the fragment's own.
 */
public class FbFragmentDelegate extends FbContextDelegate {

    private static final IDelegatable NO_BROADCASTS = BroadcastConfig::new;

    private final FbFragment fragment;

    public FbFragmentDelegate(FbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FbActivity getActivity() {
        return fragment.getFbActivity();
    }

    @Override
    protected IDelegatable getDelegatingComponent() {
        return NO_BROADCASTS;
    }

    @Override
    protected void onRestoreSavedInstanceState(Bundle saved) {
    }

    @Override
    public LoaderManager getLoaderManager() {
        return LoaderManager.getInstance(fragment);
    }

    @Override
    protected void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The callback takes the back key only while the fragment is added; a removed one's passes it on. */
    @Override
    public void registerOnBackPressedCallback(FbActivity.OnBackPressedCallback callback) {
        getActivity().registerOnBackPressedCallback(() -> fragment.isAdded() && callback.onBackPressed());
    }

    @Override
    public boolean isActivityDestroyed() {
        FbActivity activity = getActivity();
        return activity == null || activity.isActivityDestroyed();
    }
}
