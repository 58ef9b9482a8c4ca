package com.vallenix.android.uni.fragment.dialog;

/** The uni screens' one-button alert: no negative button. */
public class ConfirmDialogFragment extends AlertDialogFragment {

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }
}
