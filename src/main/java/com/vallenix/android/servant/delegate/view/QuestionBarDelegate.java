/*
 * Subclasses supply the IQuestionBarDelegate methods. delegate(questionBar) makes this object the
 * bar's delegate by calling its setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.bar.QuestionBar;

public abstract class QuestionBarDelegate extends BaseViewDelegate implements QuestionBar.IQuestionBarDelegate {
    public void delegate(QuestionBar questionBar) {
        questionBar.setDelegate(this);
    }
}
