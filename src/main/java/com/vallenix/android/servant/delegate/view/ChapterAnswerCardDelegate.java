/*
 * Leaves the IChapterAnswerCardDelegate methods abstract for subclasses. delegate(view) registers
 * this instance on the given ChapterAnswerCard by calling its setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.question.ChapterAnswerCard;

public abstract class ChapterAnswerCardDelegate extends BaseViewDelegate implements
        ChapterAnswerCard.IChapterAnswerCardDelegate {
    public void delegate(ChapterAnswerCard view) {
        view.setDelegate(this);
    }
}
