/*
 * Adds nothing to FbDialogFragmentDelegate. Its constructor takes any FbDialogFragment and hands
 * it unchanged to the parent constructor.
 */
package com.vallenix.android.servant.delegate.context;

import com.vallenix.android.common.delegate.context.FbDialogFragmentDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public class DialogFragmentDelegate extends FbDialogFragmentDelegate {

    public DialogFragmentDelegate(FbDialogFragment fragment) {
        super(fragment);
    }
}
