package com.vallenix.android.dialog;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

/**
 * The app's progress dialog fragment (the newer name of {@link FbProgressDialogFragment}): the
 * text comes from {@link #getMessage()}, by default the loading text, and
 * {@link #cancelable()} decides whether the back key may cancel it.
 */
public class ProgressDialogFragment extends FbProgressDialogFragment {

    protected boolean cancelable() {
        return true;
    }

    @Override
    protected final boolean isCancelableByUser() {
        return cancelable();
    }
}
