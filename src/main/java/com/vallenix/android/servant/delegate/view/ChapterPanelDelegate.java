/*
 * Subclasses supply the IChapterPanelDelegate callbacks. delegate(chapterPanel) installs this
 * object on the panel through setDelegate.
 */
package com.vallenix.android.servant.delegate.view;

import com.vallenix.android.servant.ui.question.ChapterPanel;

public abstract class ChapterPanelDelegate extends BaseViewDelegate implements ChapterPanel.IChapterPanelDelegate {
    public void delegate(ChapterPanel chapterPanel) {
        chapterPanel.setDelegate(this);
    }
}
