/*
 * Abstract base that leaves the IAnswerCardFragmentDelegate callbacks to subclasses.
 * delegate(fragment) registers this object through the fragment's setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.fragment.AnswerCardFragment;

public abstract class AnswerCardFragmentDelegate extends BaseViewDelegate implements
        AnswerCardFragment.IAnswerCardFragmentDelegate {
    public void delegate(AnswerCardFragment fragment) {
        fragment.setDelegate(this);
    }
}
