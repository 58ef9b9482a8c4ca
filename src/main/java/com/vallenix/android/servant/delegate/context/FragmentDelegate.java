/*
 * Passes a BaseFragment straight to FbFragmentDelegate, so this constructor accepts only the app's
 * base fragment type.
 */
package com.vallenix.android.servant.delegate.context;

import com.vallenix.android.common.delegate.context.FbFragmentDelegate;
import com.vallenix.android.servant.fragment.BaseFragment;

public class FragmentDelegate extends FbFragmentDelegate {
    public FragmentDelegate(BaseFragment fragment) {
        super(fragment);
    }
}
