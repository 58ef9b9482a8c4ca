/*
 * Leaves the IQuestionFragmentDelegate callbacks abstract. delegate(fragment) registers this
 * instance with the QuestionFragment through its setDelegate method.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.fragment.QuestionFragment;

public abstract class QuestionFragmentDelegate extends BaseViewDelegate implements
        QuestionFragment.IQuestionFragmentDelegate {
    public void delegate(QuestionFragment fragment) {
        fragment.setDelegate(this);
    }
}
