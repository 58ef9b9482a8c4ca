/*
 * Subclasses implement the IAnswerCardQuickDelegate callbacks. delegate(answerCard) attaches this
 * instance to the given AnswerCardQuick view through setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.report.AnswerCardQuick;

public abstract class AnswerCardQuickDelegate extends BaseViewDelegate implements
        AnswerCardQuick.IAnswerCardQuickDelegate {
    public void delegate(AnswerCardQuick answerCard) {
        answerCard.setDelegate(this);
    }
}
