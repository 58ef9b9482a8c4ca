/*
 * Base for single-question delegates; delegate(fragment) attaches this object, which must be done
 * before the fragment attaches.
 */
package com.vallenix.android.servant.fragment;

import com.vallenix.android.servant.delegate.view.BaseViewDelegate;

public abstract class SingleQuestionFragmentDelegate extends BaseViewDelegate
        implements SingleQuestionFragment.ISingleQuestionFragmentDelegate {

    public void delegate(SingleQuestionFragment fragment) {
        fragment.setDelegate(this);
    }
}
