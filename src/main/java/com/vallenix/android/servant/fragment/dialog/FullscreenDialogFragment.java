/*
 * Fills the two hooks the full-screen base dialog leaves open: the message, read from string
 * resources on each call, and the context delegate, a plain one bound to this fragment.
 */
package com.vallenix.android.servant.fragment.dialog;

import com.vallenix.android.common.delegate.context.FbDialogFragmentDelegate;
import com.vallenix.android.common.fragment.dialog.FbFullscreenDialogFragment;
import com.vallenix.android.servant.R;

/**
 * 该对话框功能参见{@link com.vallenix.android.common.fragment.dialog.FbFullscreenDialogFragment}。
 * 该类提供了默认的加载提示文案。
 */
public class FullscreenDialogFragment extends FbFullscreenDialogFragment {

    @Override
    protected String getMessage() {
        return getString(R.string.loading);
    }

    @Override
    protected FbDialogFragmentDelegate onCreateDelegate() {
        return new FbDialogFragmentDelegate(this);
    }

}
