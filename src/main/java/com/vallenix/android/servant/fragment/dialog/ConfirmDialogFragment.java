/*
 * Alert variant whose negative-button label is null rather than text.
 */
package com.vallenix.android.servant.fragment.dialog;

public class ConfirmDialogFragment extends AlertDialogFragment {

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }

}
