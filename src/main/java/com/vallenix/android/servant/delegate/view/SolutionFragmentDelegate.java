/*
 * Subclasses implement ISolutionFragmentDelegate. delegate(fragment) attaches this object to the
 * given SolutionFragment by calling its setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.fragment.SolutionFragment;

public abstract class SolutionFragmentDelegate extends BaseViewDelegate implements
        SolutionFragment.ISolutionFragmentDelegate {
    public void delegate(SolutionFragment fragment) {
        fragment.setDelegate(this);
    }
}
